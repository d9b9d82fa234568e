/*
 * Binds each work log entry to one list row: the author's avatar and name, a plan-type label with
 * period titles, the plan text, a collapsible summary, and a footer of scores and comments. Inner
 * listeners handle row clicks. OpenClick toggles the summary, MarkClick records a score, and
 * CommentClick forwards to the OnCommentListener the host sets. A long press on a comment opens an
 * action sheet for copying or deleting it. Scoring and deleting change the entry's own lists
 * first, rebuild the footer through redraw, then send a request through Http.
 */
package com.tormeria.diligent.diligent.ui.adapter.worklog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.BaseWork;
import com.tormeria.diligent.diligent.bean.CommentList;
import com.tormeria.diligent.diligent.bean.MarkList;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.worklog.LookSomeOneActivity;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.ui.widget.dialog.ActionSheetDialog;
import com.tormeria.diligent.diligent.ui.widget.dialog.MarkDialog;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.T;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WorkTaskAdapter extends GeneralListViewAdapter<BaseWork> {
	/**
	 * Durations in milliseconds that getTimeFormatText compares the elapsed time against.
	 */
	private static final long minute = 60 * 1000;// 1分钟的毫秒值
	private static final long hour = 3600000;// 1小时的毫秒值
	private static final long day = 86400000;// 1天的毫秒值
	private static final long month = 2678400000L;//31天
	private static final long year = 32140800000L;//372天
	
	private OnCommentListener mCommentListener;
	/**
	 * Gives month and day, e.g. "03月05日", for the titles of daily plans.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
	/**
	 * Read once when the adapter is built. Score authorship and the duplicate-score lookup use
	 * this copy.
	 */
	private User mCurrentUser;
	
	public WorkTaskAdapter(Context context, List datas, int layoutId) {
		super(context, datas, R.layout.adapter_work_plan_item);
		mCurrentUser = UserManager.getUser();
	}

	public void setOnCommentListener(OnCommentListener mListener) {
		this.mCommentListener = mListener;
	}

	@Override
	protected void init(ListViewViewHolder holder) {

		// The entry is looked up by the holder's position in mData, and every listener created
		// below captures this entry.
		final BaseWork log = mData.get(holder.getPosition());

		ImageView headimg = holder.getView(R.id.workplan_heading);
		// 姓名
		TextView name = holder.getView(R.id.worklog_item_name);
		// 日志类型 ：年、月、周、日
		TextView type = holder.getView(R.id.work_task_type_tv);
		// 计划
		TextView plan = holder.getView(R.id.worklog_item_Goal);
		TextView planTitle = holder.getView(R.id.worklog_item_Goal_title);
		// 总结
		TextView summary = holder.getView(R.id.worklog_item_summary);
		TextView summaryTitle = holder.getView(R.id.worklog_item_summary_title);
		// 点击查看总结
		TextView open = holder.getView(R.id.worklog_look_zongjie);
		TextView date = holder.getView(R.id.worklog_item_date);

		ImageView comment = holder.getView(R.id.work_click_msg);
		ImageView mark = holder.getView(R.id.work_click_dafen);
		 LinearLayout bottomLayout = holder.getView(R.id.ll_interact_layout);

		Tool.loadHeadimg(log.getUserFace(), headimg);
		// Tapping the avatar opens LookSomeOneActivity with the author's ID and name under the
		// keys "ID" and "NAME".
		headimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				bd.putInt("ID", log.getUserID());
				bd.putString("NAME", log.getTrueName());
				WorkTaskAdapter.this.start(LookSomeOneActivity.class, bd);
			}
		});

		name.setText(log.getTrueName()); // 姓名
		// cale holds the plan date and is read only by the daily case below.
		Calendar cale = Calendar.getInstance();
		cale.setTime(Http.convertDate(log.getPlanDate()));
		// The row's date line shows the creation date, not the plan date.
		date.setText(mShortFormat.format(Http.convertDate(log.getCreateDate()))); // 日期
		plan.setText(Tool.replace(log.getUserJournalContent()));
		type.setVisibility(View.VISIBLE);
		// Plan type 1 is yearly, 2 monthly, 3 weekly and 4 daily; week 5 gives "第5周 计划". Any other
		// value hides the type label and sets no titles.
		switch (log.getPlanType()) {
		case 1:
			type.setText("年志");
			planTitle.setText(log.getYear() + "年" + " 计划");
			summaryTitle.setText(log.getYear() + "年" + " 总结");
			break;
		case 2:
			type.setText("月志");
			planTitle.setText(log.getMonth() + "月" + " 计划");
			summaryTitle.setText(log.getMonth() + "月" + " 总结");
			break;
		case 3:
			type.setText("周志");
			planTitle.setText("第" + log.getWeek() + "周" + " 计划");
			summaryTitle.setText("第" + log.getWeek() + "周" + " 总结");
			break;
		case 4:
			type.setText("日志");
			planTitle.setText(sdf.format(cale.getTime()) + " 计划");
			summaryTitle.setText(sdf.format(cale.getTime()) + " 总结");
			break;
		default:
			type.setVisibility(View.GONE);
			break;
		}
		
		//总结处理
		summary.setText(log.getJournalSummary() != null ? Tool.replace(log.getJournalSummary()) : "未总结");
		// Each bind sets the summary back to collapsed, whatever earlier toggles did to this row's
		// views.
		open.setOnClickListener(new OpenClick(summary, summaryTitle, open));
		summary.setVisibility(View.GONE);
		summaryTitle.setVisibility(View.GONE);
		open.setText("查看总结");
			
		// 评论
		comment.setOnClickListener(new CommentClick(log, 0, "",
				holder.getPosition()));

		// 打分
		mark.setOnClickListener(new MarkClick(log.getMarkList(), log,
				bottomLayout, mark));

		redraw(log, bottomLayout);
	}

	/**
	 * Toggles one row's summary and its title together and swaps the link text. A view that is
	 * INVISIBLE matches neither branch and is left as it is.
	 */
	class OpenClick implements View.OnClickListener {
		TextView summary;
		TextView summaryTitle;
		TextView open;
		public OpenClick(TextView summary, TextView summaryTitle, TextView open) {
			super();
			this.summary = summary;
			this.summaryTitle = summaryTitle;
			this.open = open;
		}

		@Override
		public void onClick(View v) {

			if (summary.getVisibility() == View.VISIBLE) {
				summary.setVisibility(View.GONE);
				summaryTitle.setVisibility(View.GONE);
				open.setText("查看总结");
			} else if (summary.getVisibility() == View.GONE) {
				summary.setVisibility(View.VISIBLE);
				summaryTitle.setVisibility(View.VISIBLE);
				open.setText("收起");
			}
		}
	}
	

	/**
	 * Built on every bind, so each bind also creates a new MarkDialog for the row.
	 */
	class MarkClick implements View.OnClickListener {
		private List<MarkList> markLists;
		private BaseWork log;
		private LinearLayout bottomLayout;
		private ImageView markView;
		private MarkDialog dialog;
		public MarkClick(List<MarkList> markLists, BaseWork log,
				LinearLayout bottomLayout, ImageView markView) {
			super();
			this.markLists = markLists;
			this.log = log;
			this.bottomLayout = bottomLayout;
			this.markView = markView;
			dialog = new MarkDialog(mContext);
		}

		@Override
		public void onClick(View v) {

			// Users below level 2 get a toast and no dialog. This check reads UserManager each
			// time, while the lookup below uses mCurrentUser.
			if (UserManager.getUser().getUserLevel() < 2) {
				ToastUtils.toast("你没有打分权限");
			} else {
				MarkList mark = null;
				// Looks for a score already given by the current user and stops at the first
				// match.
				if (markLists != null) {
					for (int i = 0; i < markLists.size(); i++) {
						MarkList m = markLists.get(i);
						if (m.getApplyUserID() == mCurrentUser.getUserID()) {
							mark = m;
							break;
						}
					}
				} else {
					// A null list is replaced by an empty one that is attached to the entry. That
					// way the add in the callback lands in the list that redraw reads through
					// log.getMarkList().
					markLists = new ArrayList<MarkList>();
					log.setMarkList(markLists);
				}

				// Each user may score an entry only once, so the dialog opens only when no match
				// was found.
				if (mark == null) {
					dialog.setCanceledOnTouchOutside(false);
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

							// The score is added and drawn locally before the request. markScore's
							// failure path only shows a toast.
							markLists.add(mark);

							redraw(log, bottomLayout);

							// Line breaks in the content are sent as a literal backslash-n, and
							// carriage returns are dropped.
							markScore(mark,
									log.getUserJournalContent()
											.replace("\n", "\\n")
											.replace("\r", ""));
						}
					});

				} else {
					T.showShort(mContext,
							"你已经打过分");
				}
			}
		}
	}

	/**
	 * Posts a score. The 11 values follow the 11 keys in order: PraiseReaSon is fixed to "无", Type
	 * and Status to "1", and PraiseType to "2". The success callback ignores the response.
	 */
	private void markScore(MarkList mark, String content) {

		String[] keys = new String[] { "PlusUserID", "CompanyID", "ContentID",
				"PraiseContentTitle", "PraiseReaSon", "PraiseContents",
				"PraiseScore", "Type", "Status", "ApplyUserID", "PraiseType" };

		Map<String, String> map = Http.convertMap(keys, mark.getPlusUserID()
				+ "", mCurrentUser.getEnterpriseBasicInfoID() + "", mark
				.getContentID()
				+ "", mark.getUserJournalTitle(), "无", content,
				mark.getPraiseScore() + "", "1", "1", mCurrentUser.getUserID()
						+ "", "2");

		Http.getInstance().requestStream(map, "uc.user.insertuserpraise",
				new Http.SuccessJson() {
					@Override
					public void success(JSONObject jsonObject) {

					}
				}, new Http.Failure() {
					@Override
					public void failure(String error) {
						ToastUtils.toast(error);
					}
				});
	}

	@SuppressLint("NewApi")
	private void redraw(final BaseWork log, final LinearLayout bottom) {
		RelativeLayout markLayout = (RelativeLayout) bottom
				.findViewById(R.id.rl_mark_layout);

		LinearLayout commentLayout = (LinearLayout) bottom
				.findViewById(R.id.ll_comment_layout);

		TextView markContent = (TextView) bottom
				.findViewById(R.id.mark_content);
		final List<CommentList> commentList = log.getCommentList();
		List<MarkList> markList = log.getMarkList();

		// With no scores and no comments, the footer loses its background and hides both sections,
		// and the method returns early.
		if ((commentList == null || commentList.size() == 0)
				&& (markList == null || markList.size() == 0)) {
			bottom.setBackground(null);
			markLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			return;
		} else {
			bottom.setBackgroundResource(R.drawable.commend_bg);
		}

		String mark = "";
		if (markList != null && markList.size() > 0) {
			markLayout.setVisibility(View.VISIBLE);
			for (MarkList m : markList) {
				// Each score adds "name+score、", and the trailing separator is cut off, so
				// "A+5、B+3、" becomes "A+5、B+3".
				mark += m.getApplyUserName() + "+" + m.getPraiseScore() + "、";
			}
			markContent.setText(mark.substring(0, mark.length() - 1));
		} else {
			markLayout.setVisibility(View.GONE);
		}

		if (commentList != null && commentList.size() > 0) {
			commentLayout.setVisibility(View.VISIBLE);
			// Old comment views are cleared first so that repeated redraws don't stack duplicates.
			commentLayout.removeAllViews();
			for (final CommentList c : commentList) {
				final TextView comment = getCommentTextView(c);
				comment.setBackgroundResource(R.drawable.comment_bg_selector);
				// Tapping a comment replies to its author. The position comes from
				// mData.indexOf(log), which is -1 if the entry has left mData.
				comment.setOnClickListener(new CommentClick(log, c.getCreateUserID(), c.getCreateUser(),
						mData.indexOf(log)));
				comment.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						showDialog(c, commentList, log, bottom);
						// Returning true consumes the long press, so no click follows it.
						return true;
					}
				});
				commentLayout.addView(comment);
			}
		} else {
			commentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one comment line with the author's name coloured blue. Escaped "\n" sequences become
	 * real line breaks again.
	 */
	private TextView getCommentTextView(CommentList c) {
		TextView tv = new TextView(mContext);
		String str_content;
		int length = c.getCreateUser().length();

		// A comment counts as top-level when its reply-target ID is 0 or it has no target name.
		if (c.getCommentUser() ==  0 || c.getCommentUserName() == null) {
			str_content = c.getCreateUser() + ":"
					+ c.getCommentDesc().replace("\\n", "\n");
			SpannableStringBuilder builder = new SpannableStringBuilder(
					str_content);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(
					Color.rgb(9, 112, 183));

			builder.setSpan(blueSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(builder);
		} else {
			str_content = c.getCreateUser() + "回复" + c.getCommentUserName() + ":"
					+ c.getCommentDesc().replace("\\n", "\n");
			SpannableStringBuilder builder = new SpannableStringBuilder(
					str_content);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(
					Color.rgb(9, 112, 183));
			ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(
					Color.rgb(9, 112, 183));

			builder.setSpan(blueSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The target name starts at length + 2 because "回复" is two characters. An author "Li"
			// replying to "Wang" gets spans 0–2 and 4–8.
			builder.setSpan(blueSpan1, length + 2, c.getCommentUserName().length()
					+ length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(builder);
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		tv.setLayoutParams(params);
		// Comment text is 12sp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

		return tv;
	}

	/**
	 * Copy is always offered. Delete is added only when the logged-in user wrote the comment.
	 */
	private void showDialog(final CommentList c,
			final List<CommentList> commentList, final BaseWork log,
			final LinearLayout bottom) {
		ActionSheetDialog dialog = new ActionSheetDialog(mContext);
		dialog.builder()
				.setTitle("操作: " + c.getCreateUser() + "的评论")
				.setCancelable(false).setCanceledOnTouchOutside(true);

		dialog.addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								// android.text.ClipboardManager offers only plain-text setText,
								// which is all that is copied here.
								ClipboardManager cmb = (ClipboardManager) mContext
										.getSystemService(Context.CLIPBOARD_SERVICE);
								cmb.setText(c.getCommentDesc().replace("\\n",
										"\n"));
								ToastUtils.toast("已复制到粘贴板");
							}
						});

		if (UserManager.getUser().getUserID() == c.getCreateUserID()) {
			dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// The comment is removed and redrawn locally before the delete request
							// is sent. A failed request puts it back where it was.
							final int index = commentList.indexOf(c);
							commentList.remove(c);
							redraw(log, bottom);
							Map<String, String> map = Http.convertMap(
									new String[] { "JournalCommentID" },
									c.getUserJournalCommentID() + "");

							Http.getInstance()
									.requestStream(
											map,
											"uc.user.deleteuserjournalcomment",
											new Http.SuccessJson() {
												@Override
												public void success(
														JSONObject jsonObject) {
													ToastUtils.toast("删除成功");

												}
											}, new Http.Failure() {

												@Override
												public void failure(
														String error) {
													commentList.add(index, c);
													// notifyDataSetChanged rebinds the rows, and init
													// calls redraw again, which shows the restored
													// comment.
													notifyDataSetChanged();
													ToastUtils.toast(error);
												}
											});
						}
					});
		}
		dialog.show();
	}

	/**
	 * Sends the journal ID, the reply target's name and ID, and the row position to the host. The
	 * score, the apply-user ID and the content are always 0, 0 and "".
	 */
	class CommentClick implements View.OnClickListener {
		private BaseWork log;
		private int position;
		private String name;
		private int commentUserId;

		public CommentClick(BaseWork log, int commentUserId, String name,
				int position) {
			this.log = log;
			this.position = position;
			this.commentUserId = commentUserId;
			this.name = name;
		}

		@Override
		public void onClick(View v) {
			if (mCommentListener != null) {
				mCommentListener.comment(log.getUserJournalID(), name,
						0, 0, commentUserId, "", position);
			}
		}
	}

	/**
	 * Turns the time elapsed since date into a label. Over a day gives mShortFormat, over an hour
	 * gives whole hours (2.5 hours gives "2个小时前"), and over a minute gives whole minutes. Exactly
	 * one minute, less, or a future date gives "刚刚", and a null date gives "".
	 */
	public String getTimeFormatText(Date date) {
		String s;
		if (date == null) {
			s = "";
		} else {
			
			long diff = new Date().getTime() - date.getTime();
			long r = 0;
			if (diff > day) {
				s = mShortFormat.format(date);
			} else if (diff > hour) {
				r = (diff / hour);
				s = r + "个小时前";
			} else if (diff > minute) {
				r = (diff / minute);
				s = r + "分钟前";
			} else {
				s = "刚刚";
			}
		}

		return s;
	}

	/**
	 * The host implements this to open comment input for the given journal entry and row.
	 */
	public interface OnCommentListener {
		public void comment(int userJournalID, String trueName,
				int praiseScore, int applyUserID, int commentUserId, String content,
				int position);
	}

}
