/*
 * Loads one work log by the "id" intent extra and, when the response arrives, fills the header
 * views and attaches the praise, mark, comment and summary listeners; before that point no
 * interaction listener exists. Every interaction listener works on the list objects held by the
 * loaded `BaseWork`, so `redraw` always reads the latest local state. The comment input is shared:
 * a `CommentClick` must run first, because it shows the input row and installs the `SendClick`
 * that holds the reply target. The send button's label, kept by the text watcher, is the state
 * `SendClick` reads to decide whether to post.
 */
package com.tormeria.diligent.diligent.ui.activity.worklog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.BaseWork;
import com.tormeria.diligent.diligent.bean.CommentList;
import com.tormeria.diligent.diligent.bean.MarkList;
import com.tormeria.diligent.diligent.bean.PraiseList;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.widget.dialog.ActionSheetDialog;
import com.tormeria.diligent.diligent.ui.widget.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.tormeria.diligent.diligent.ui.widget.dialog.ActionSheetDialog.SheetItemColor;
import com.tormeria.diligent.diligent.ui.widget.dialog.MarkDialog;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.T;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows one work log with praise, mark and comment controls. Each action first changes the lists
 * on log and redraws, then sends its request. Those request callbacks only give a new praise or
 * comment its id, except when a comment is deleted.
 */
public class LookWorkMsgDetailsActivity extends BaseActivity {
	/**
	 * Null until the page-list response is parsed; every listener that reads it is attached inside
	 * that callback.
	 */
	BaseWork log;
	/**
	 * Journal id from the intent, 0 when the extra is absent; it is the lookup key here and the
	 * UserJournalID sent with new comments.
	 */
	int planId;
	TextView name, plan, summary, open, date;
	ImageView headimg, praise, comment, mark;
	LinearLayout bottomLayout;
	/** 评论发送信息输入框 */
	private EditText mComment;
	/** 发送信息 */
	private Button mSendmsg;
	/** 根目录 */
	private ScrollView mScroll;
	private LinearLayout mSendMsgLayout;

	/**
	 * Cached once in `initData`; its user id is matched against ApplyUserID to find this user's
	 * own praise or mark.
	 */
	private User mCurrentUser;

	/**
	 * Used only for entries more than one day old.
	 */
	private SimpleDateFormat mShortFormat = new SimpleDateFormat("yyyy/MM/dd");

	/**
	 * Millisecond units, so they compare directly with differences of `Date.getTime()` values.
	 */
	private static final long minute = 60 * 1000;// 1分钟
	private static final long hour = 60 * minute;// 1小时
	private static final long day = 24 * hour;// 1天
	private static final long month = 31 * day;// 月
	private static final long year = 12 * month;// 年

	@Override
	protected int initLayout(Bundle savedInstanceState) {
		return R.layout.activity_look_work_msg_details;
	}

	@Override
	protected void initView() {
		headimg = f(R.id.workplan_heading);
		name = f(R.id.worklog_item_name);
		plan = f(R.id.worklog_item_Goal);
		summary = f(R.id.worklog_item_summary);
		open = f(R.id.worklog_look_zongjie);
		date = f(R.id.worklog_item_date);
		praise = f(R.id.work_click_xin);
		comment = f(R.id.work_click_msg);
		mark = f(R.id.work_click_dafen);
		bottomLayout = f(R.id.ll_interact_layout);
		mSendMsgLayout = f(R.id.ll_send_msg_layout);// 发送信息输入框和按钮布局
		mComment = f(R.id.et_comment);// 评论发送信息输入框
		mSendmsg = f(R.id.btn_send_msg);// 评论发送信息按钮
		mScroll = f(R.id.detail_scrollview);// 根目录
	}

	@Override
	public void clickBack(View v) {
		finish();
	}

	@Override
	protected void initData() {
		super.initData();
		planId = getIntent().getIntExtra("id", 0);

		mCurrentUser = UserManager.getUser();
		// Keys pair with the values in order; page 1 with page size 1 means Items is expected to
		// hold just this one journal.
		Map<String, String> map = Http.convertMap(new String[] { "UserJournalID", "Type", "PageIndex", "PageSize" },
				planId + "", "1", "1", "1");
		mHttp.requestStream(map, "uc.user.getuserjournalpagelist", new Http.SuccessJson() {
			@Override
			public void success(JSONObject jsonObject) {
				log = Http.convertBean(jsonObject.optJSONArray("Items").optJSONObject(0), BaseWork.class);
				Tool.loadHeadimg(log.getUserFace(), headimg);
				name.setText(log.getTrueName());
				// The server date is converted first, then shown as relative text by
				// `getTimeFormatText`.
				date.setText(getTimeFormatText(Http.convertDate(log.getCreateDate())));
				plan.setText("计划：\n" + Tool.replace(log.getUserJournalContent()));
				summary.setText(
						log.getJournalSummary() != null ? "总结：\n" + Tool.replace(log.getJournalSummary()) : "总结：\n未总结");
				open.setOnClickListener(new OpenClick(summary, open));
				// 点赞
				setPraiseView(log.getPraiseList(), praise);
				// These listeners keep the list references as they are now; if a list is null, the
				// listener creates one and sets it on `log` on first click.
				praise.setOnClickListener(new PraiseClick(log.getPraiseList(), log, bottomLayout, praise));
				mark.setOnClickListener(new MarkClick(log.getMarkList(), log, bottomLayout, mark));
				// Target user 0 marks a top-level comment rather than a reply, which sets the
				// plain hint.
				comment.setOnClickListener(new CommentClick(0, ""));
				// Draws the mark and comment panel from the freshly loaded lists.
				redraw(log, bottomLayout);
			}
		}, new Http.Failure() {

			@Override
			public void failure(String error) {
			}
		});
	}

	@Override
	protected void initEvent() {
		/** 评论输入框文本变化监听 */
		mComment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			/** 根据输入内容切换按钮文字 */
			@Override
			public void afterTextChanged(Editable s) {
				// Trimming makes whitespace-only input count as empty, so the button reads "取消"
				// and `SendClick` posts nothing.
				if (!s.toString().trim().equals("")) {
					mSendmsg.setText("发送");
				} else {
					mSendmsg.setText("取消");
				}
			}
		});
	}

	/** 接口：点赞 */
	private void praise(BaseWork w, final PraiseList p) {
		// PlusUserID is the log's author and ApplyUserID the current user; the same endpoint is
		// used by `markScore` with PraiseType "2".
		Map<String, String> map = Http.convertMap(
				new String[] { "PlusUserID", "CompanyID", "ContentID", "PraiseScore", "Type", "Status", "ApplyUserID","PraiseType" },
				w.getUserID() + "", UserManager.getUser().getEnterpriseBasicInfoID() + "", w.getUserJournalID() + "",
				"1", "1", "1", UserManager.getUser().getUserID() + "","1");
		Http.getInstance().requestStream(map, "uc.user.insertuserpraise", new Http.SuccessJson() {
			@Override
			public void success(JSONObject jsonObject) {
				// Stores the server's result as the praise id; `cancelPraise` later sends whatever
				// id the object holds at that moment.
				p.setUserPraiseID(jsonObject.optInt("result"));
			}
		}, new Http.Failure() {
			@Override
			public void failure(String error) {
			}
		});
	}

	/** 接口：取消点赞 */
	private void cancelPraise(PraiseList praise) {
		// Deletes by the id recorded in the `praise` success callback.
		Map<String, String> map = Http.convertMap(new String[] { "UserPraiseID" }, praise.getUserPraiseID() + "");
		Http.getInstance().requestStream(map, "uc.user.deleteuserpraisebyid", new Http.SuccessJson() {
			@Override
			public void success(JSONObject jsonObject) {
			}
		}, new Http.Failure() {
			@Override
			public void failure(String error) {
			}
		});
	}

	/** 接口：打分 */
	private void markScore(MarkList mark, String content) {
		// Title, score and target come from the `MarkList` built in `MarkClick`; the reason is
		// fixed and the contents are the escaped journal text.
		Map<String, String> map = Http.convertMap(
				new String[] { "PlusUserID", "CompanyID", "ContentID", "PraiseContentTitle", "PraiseReaSon",
						"PraiseContents", "PraiseScore", "Type", "Status", "ApplyUserID","PraiseType" },
				mark.getPlusUserID() + "", mCurrentUser.getEnterpriseBasicInfoID() + "", mark.getContentID() + "",
				mark.getUserJournalTitle(), "无", content, mark.getPraiseScore() + "", "1", "1",
				mCurrentUser.getUserID() + "","2");
		Http.getInstance().requestStream(map, "uc.user.insertuserpraise", new Http.SuccessJson() {
			@Override
			public void success(JSONObject jsonObject) {
			}
		}, new Http.Failure() {
			@Override
			public void failure(String error) {
			}
		});
	}

	/** 设置点赞标志 */
	private void setPraiseView(List<PraiseList> praiseLists, ImageView praiseView) {
		// The heart is filled only if some entry's ApplyUserID equals the current user; a null
		// list counts as not praised.
		PraiseList praise = null;
		if (praiseLists != null) {
			for (int i = 0; i < praiseLists.size(); i++) {
				PraiseList p = praiseLists.get(i);
				if (p.getApplyUserID() == mCurrentUser.getUserID()) {
					praise = p;
					break;
				}
			}
		}
		if (praise == null) {
			praiseView.setImageResource(R.drawable.heart_no_praise);
		} else {
			praiseView.setImageResource(R.drawable.heart_on);
		}
	}

	/** 评论，点赞等操作后，重绘列表 */
	@SuppressLint("NewApi")
	private void redraw(final BaseWork log, final LinearLayout bottom) {
		// The panel's child views are looked up inside `bottom`, so the method works on whichever
		// container is passed.
		RelativeLayout markLayout = (RelativeLayout) bottom.findViewById(R.id.rl_mark_layout);
		LinearLayout commentLayout = (LinearLayout) bottom.findViewById(R.id.ll_comment_layout);
		TextView markContent = (TextView) bottom.findViewById(R.id.mark_content);
		TextView praiseContent = (TextView) bottom.findViewById(R.id.praise_content);
		final List<CommentList> commentList = log.getCommentList();
		final List<MarkList> markList = log.getMarkList();
		// With no marks and no comments, the whole panel is hidden and its background cleared; the
		// praise list does not affect this.
		if ((commentList == null || commentList.size() == 0) && (markList == null || markList.size() == 0)) {
			bottom.setBackground(null);
			markLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			return;
		}
		bottom.setBackgroundResource(R.drawable.commend_bg);
		if (markList != null && markList.size() > 0) {
			markLayout.setVisibility(View.VISIBLE);
			// Builds "name+score、" per mark, then drops the trailing separator: marks A 5 and B 3
			// give "A+5、B+3、" and then "A+5、B+3"; the list is non-empty here, so `substring` never
			// gets a negative end.
			String mark = "";
			for (MarkList m : markList) {
				mark += m.getApplyUserName() + "+" + m.getPraiseScore() + "、";
			}
			markContent.setText(mark.substring(0, mark.length() - 1));
		} else {
			markLayout.setVisibility(View.GONE);
		}
		if (commentList != null && commentList.size() > 0) {
			commentLayout.setVisibility(View.VISIBLE);
			// Clears old rows first, so repeated redraws rebuild the list instead of appending
			// duplicates.
			commentLayout.removeAllViews();
			for (final CommentList c : commentList) {
				TextView comment = getCommentTextView(c);
				String comentName = c.getCommentUserName();
				// Tapping a reply answers the user it replied to; tapping a top-level comment
				// answers its author.
				if (comentName != null && !comentName.equals("") && c.getCommentUser() != 0) {
					comment.setOnClickListener(new CommentClick(c.getCommentUser(), c.getCommentUserName()));
				} else {
					comment.setOnClickListener(new CommentClick(c.getCreateUserID(), c.getCreateUser()));
				}
				// Long press opens the copy/delete sheet for this comment, passing the same list
				// so a delete can remove it.
				comment.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View view) {
						ShowDailog(c, commentList, log, bottom);
						return true;
					}
				});

				comment.setBackgroundResource(R.drawable.comment_bg_selector);
				commentLayout.addView(comment);
			}
		} else {
			commentLayout.setVisibility(View.GONE);
		}
	}

	private TextView getCommentTextView(final CommentList c) {
		TextView tv = new TextView(mContext);
		// The author name's length is where the first blue span ends.
		int length = c.getCreateUser().length();
		// Without a reply target the row is "author:text"; each literal two-character \n sequence
		// in the text becomes a real line break.
		if (c.getCommentUser() == 0 || c.getCommentUserName() == null) {
			String str_content = c.getCreateUser() + ":" + c.getCommentDesc().replace("\\n", "\n");
			SpannableStringBuilder builder = new SpannableStringBuilder(str_content);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(android.graphics.Color.rgb(9, 112, 183));
			builder.setSpan(blueSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(builder);
		} else {
			String str_content = c.getCreateUser() + "回复" + c.getCommentUserName() + ":"
					+ c.getCommentDesc().replace("\\n", "\n");
			SpannableStringBuilder builder = new SpannableStringBuilder(str_content);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(android.graphics.Color.rgb(9, 112, 183));
			ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(android.graphics.Color.rgb(9, 112, 183));
			builder.setSpan(blueSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// "回复" is two characters, so the second span starts two past the author: author "Li"
			// (2) and target "Wang" (4) give spans 0–2 and 4–8 over "Li回复Wang:…".
			builder.setSpan(blueSpan1, length + 2, c.getCommentUserName().length() + length + 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(builder);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		tv.setLayoutParams(params);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		return tv;
	}

	/** 评论弹出对话框 */
	private void ShowDailog(final CommentList c, final List<CommentList> commentList, final BaseWork log,
			final LinearLayout bottom) {
		ActionSheetDialog dialog = new ActionSheetDialog(mContext);
		// Cancelable is false, so back does not close the sheet, while a touch outside does.
		dialog.builder().setTitle("操作: " + c.getCreateUser() + "的评论").setCancelable(false).setCanceledOnTouchOutside(true);
		dialog.addSheetItem("复制", SheetItemColor.Blue, new OnSheetItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(int which) {
				// 得到剪贴板管理器
				ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the text with escaped line breaks turned into real ones, as it is
				// displayed.
				cmb.setText(c.getCommentDesc().replace("\\n", "\n"));
				ToastUtils.toast("已复制到粘贴板");
			}
		});
		// The delete item is added only for comments the current user wrote.
		if (UserManager.getUser().getUserID() == c.getCreateUserID()) {
			dialog.addSheetItem("删除", SheetItemColor.Red, new OnSheetItemClickListener() {

				@Override
				public void onClick(int which) {
					// Uses the server comment id; a comment posted on this page gets it only when
					// the insert callback in `SendClick` has run.
					Map<String, String> map = Http.convertMap(new String[] { "JournalCommentID" },
							c.getUserJournalCommentID() + "");
					Http.getInstance().requestStream(map, "uc.user.deleteuserjournalcomment", new Http.SuccessJson() {
						@Override
						public void success(JSONObject jsonObject) {
							ToastUtils.toast("删除成功");
							// Removal from the shared list happens only after the server confirms,
							// then the panel is rebuilt.
							commentList.remove(c);
							redraw(log, bottom);
						}
					}, new Http.Failure() {
						@Override
						public void failure(String error) {
						}
					});
				}
			});
		}
		dialog.show();
	}

	/**
	 * Relative age of a date: 90 minutes ago gives 5,400,000 ms, which is above `hour`, so the
	 * result is "1个小时前". Exactly one day is not above `day` and gives "24个小时前". A future date
	 * gives a negative difference and returns "刚刚".
	 */
	public String getTimeFormatText(Date date) {
		if (date == null) {
			return "";
		}
		long diff = new Date().getTime() - date.getTime();
		long r = 0;
		if (diff > day) {
			return mShortFormat.format(date);
		}
		if (diff > hour) {
			r = (diff / hour);
			return r + "个小时前";
		}
		if (diff > minute) {
			r = (diff / minute);
			return r + "分钟前";
		}
		return "刚刚";
	}

	/** 评论框 */
	class CommentClick implements OnClickListener {
		/**
		 * Reply target name and id; id 0 means a top-level comment.
		 */
		private String name;
		private int commentUserId;

		public CommentClick(int commentUserId, String name) {
			super();
			this.commentUserId = commentUserId;
			this.name = name;
		}

		@Override
		public void onClick(View v) {
			mSendMsgLayout.setVisibility(View.VISIBLE);
			mComment.requestFocus();
			// Clearing the text fires the text watcher, which resets the button label to "取消"
			// before the user types.
			mComment.setText("");
			if (commentUserId == 0) {
				mComment.setHint("评论");
			} else {
				mComment.setHint("回复：" + name);
			}
			// 弹出输入法
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.showSoftInput(mComment, InputMethodManager.SHOW_FORCED);
			// Each tap replaces the send listener, so a send goes to the target of the last
			// comment control tapped.
			mSendmsg.setOnClickListener(new SendClick(name, commentUserId));
		}
	}

	/** 打分 */
	class MarkClick implements OnClickListener {
		private List<MarkList> markLists;
		private BaseWork log;
		private LinearLayout bottomLayout;
		private ImageView markView;
		/**
		 * One dialog per listener, reused on every click; its mark listener is replaced each time
		 * it opens.
		 */
		private MarkDialog dialog;

		public MarkClick(List<MarkList> markLists, BaseWork log, LinearLayout bottomLayout, ImageView markView) {
			super();
			this.markLists = markLists;
			this.log = log;
			this.bottomLayout = bottomLayout;
			this.markView = markView;
			dialog = new MarkDialog(mContext);
		}

		@Override
		public void onClick(View v) {
			// Finds this user's existing mark; one found blocks a second one.
			MarkList mark = null;
			if (markLists != null) {
				for (int i = 0; i < markLists.size(); i++) {
					MarkList m = markLists.get(i);
					if (m.getApplyUserID() == mCurrentUser.getUserID()) {
						mark = m;
						break;
					}
				}
			} else {
				// A missing list is replaced and attached to `log` so that `redraw` sees the new
				// mark.
				markLists = new ArrayList<MarkList>();
				log.setMarkList(markLists);
			}
			if (mark == null) {
				dialog.show();
				dialog.setMarkListener(new MarkDialog.MarkListener() {
					@Override
					public void mark(int score) {
						MarkList mark = new MarkList();
						mark.setApplyUserName(mCurrentUser.getTrueName());
						mark.setApplyUserID(mCurrentUser.getUserID());
						mark.setPlusUserID(log.getUserID());
						mark.setContentID(log.getUserJournalID());
						mark.setUserJournalTitle(log.getUserJournalTitle());
						mark.setPraiseScore(score);
						markLists.add(mark);
						redraw(log, bottomLayout);
						// The mark is added locally and drawn before the request; the journal
						// content is sent with each newline escaped as a literal \n and carriage
						// returns removed.
						markScore(mark, log.getUserJournalContent().replace("\n", "\\n").replace("\r", ""));
					}
				});
			} else {
				T.showShort(mContext, "你已经打过分");
			}
		}
	}

	/** 点赞 */
	class PraiseClick implements OnClickListener {

		/**
		 * May be replaced with a new list on first click when the log had none.
		 */
		private List<PraiseList> praiseLists;
		private BaseWork log;
		private LinearLayout bottomLayout;

		private ImageView praiseView;

		public PraiseClick(List<PraiseList> praiseLists, BaseWork log, LinearLayout bottomLayout, ImageView praiseView) {
			super();
			this.praiseLists = praiseLists;
			this.log = log;
			this.bottomLayout = bottomLayout;
			this.praiseView = praiseView;
		}

		@Override
		public void onClick(View v) {
			PraiseList praise = null;
			if (praiseLists != null) {
				for (int i = 0; i < praiseLists.size(); i++) {
					PraiseList p = praiseLists.get(i);
					if (p.getApplyUserID() == mCurrentUser.getUserID()) {
						praise = p;
						break;
					}
				}
			} else {
				praiseLists = new ArrayList<>();
				log.setPraiseList(praiseLists);
			}
			// Toggle: with no own praise, one is added; otherwise the found one is removed.
			if (praise == null) {
				// 点赞
				praise = new PraiseList();
				praise.setApplyUserName(mCurrentUser.getTrueName());
				praise.setApplyUserID(mCurrentUser.getUserID());
				praiseLists.add(praise);
				// The icon is set directly here; `setPraiseView` runs only once, when the log
				// loads.
				praiseView.setImageResource(R.drawable.heart_on);
				redraw(log, bottomLayout);
				praise(log, praise);
			} else {
				// 取消点赞
				praiseView.setImageResource(R.drawable.heart_no_praise);
				// The local entry is removed before the delete request, which uses the id the
				// entry holds.
				praiseLists.remove(praise);
				redraw(log, bottomLayout);
				cancelPraise(praise);
			}
		}
	}

	/** 总结点击 */
	class OpenClick implements OnClickListener {

		TextView summary, open;

		public OpenClick(TextView summary, TextView open) {
			super();
			this.summary = summary;
			this.open = open;
		}

		@Override
		public void onClick(View v) {
			// Toggles between VISIBLE and GONE; any other visibility is left as it is.
			if (summary.getVisibility() == View.VISIBLE) {
				summary.setVisibility(View.GONE);
				open.setText("查看总结");
			} else if (summary.getVisibility() == View.GONE) {
				summary.setVisibility(View.VISIBLE);
				open.setText("收起");
			}
		}
	}

	/** 评论发送内容onClick ,评论也可对评论人回复 */
	class SendClick implements OnClickListener {
		private String TrueName;
		private int commentUserId;

		public SendClick(String TrueName, int commentUserId) {
			super();
			this.TrueName = TrueName;
			this.commentUserId = commentUserId;
		}

		@Override
		public void onClick(View v) {
			// The input row and keyboard are hidden whichever label the button shows.
			mSendMsgLayout.setVisibility(View.GONE);
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
			// Posts only when the text watcher has set the label to "发送", meaning the trimmed
			// input is not empty.
			if (mSendmsg.getText().equals("发送")) {
				CommentList c = new CommentList();
				c.setCreateUserID(UserManager.getUser().getUserID());
				c.setCreateUser(UserManager.getUser().getTrueName());
				c.setCommentDesc(mComment.getText().toString());
				// Reply fields are filled only for a nonzero target, so top-level comments render
				// as "author:text".
				if (commentUserId != 0) {
					c.setCommentUser(commentUserId);
					c.setCommentUserName(TrueName);
				}
				// Creates the list on the first comment so the add below and `redraw` have a list
				// to work on.
				if (log.getCommentList()==null) {
					log.setCommentList(new ArrayList<CommentList>());
				}
				log.getCommentList().add(c);
				redraw(log, bottomLayout);
				// The local copy keeps the raw text, while the server gets it with CR and LF
				// removed; CommentUser is "0" for a top-level comment.
				Map<String, String> map = Http.convertMap(
						new String[] { "CreateUserID", "CommentDesc", "UserJournalID", "Type", "CommentUser" },
						UserManager.getUser().getUserID() + "",
						mComment.getText().toString().replace("\r", "").replace("\n", ""), planId + "", "1",
						commentUserId + "");
				Http.getInstance().requestStream(map, "uc.user.insertuserjournalcomment", new Http.SuccessJson() {
					@Override
					public void success(JSONObject jsonObject) {
						// Stores the server id on the local comment so that a later delete in
						// `ShowDailog` can send it.
						c.setUserJournalCommentID(jsonObject.optInt("result"));
					}
				}, new Http.Failure() {
					@Override
					public void failure(String error) {
					}
				});
			} else if (mSendmsg.getText().equals("取消")) {
			}

		}
	}
}
