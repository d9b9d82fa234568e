/*
 * Binds a feed list with a header row of the current user's profile and shortcuts, followed by one
 * row per BaseWork in two layouts: a post layout with a heart toggle and a praise layout with a
 * plus-one counter. Row positions are offset by one for the header, so work index = position - 1.
 * getView stores the row's work in the shared field currentWork before the setHolder_* helpers
 * read it, so those helpers must run only right after that assignment. redraw rebuilds each row's
 * bottom area of praise names and comments from the work's lists. PraiseClick, praise and
 * cancelPraise edit those lists locally first and then sync with the server, matching add and
 * delete through the server-issued praise id.
 */
package com.tormeria.diligent.diligent.ui.adapter.praise;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jauker.widget.BadgeView;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.BaseWork;
import com.tormeria.diligent.diligent.bean.CommentList;
import com.tormeria.diligent.diligent.bean.LookWorkMsg;
import com.tormeria.diligent.diligent.bean.PraiseList;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.praise.AddPraiseActivity;
import com.tormeria.diligent.diligent.ui.activity.praise.ImagePagerActivity;
import com.tormeria.diligent.diligent.ui.activity.praise.MyPraiseActivity;
import com.tormeria.diligent.diligent.ui.activity.praise.TalkMessageActivity;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.ui.widget.CircleTextView;
import com.tormeria.diligent.diligent.ui.widget.CollapsibleTextView;
import com.tormeria.diligent.diligent.ui.widget.NoScrollGridView;
import com.tormeria.diligent.diligent.ui.widget.dialog.ActionSheetDialog;
import com.tormeria.diligent.diligent.utils.Contant;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.L;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 说说和赞的列表适配器
 */
public class PraiseAdapter extends BaseAdapter implements View.OnTouchListener {
    /**
     * 说说和赞数据
     */
    private List<BaseWork> mTalkData = new ArrayList<BaseWork>();
    private LayoutInflater mInflater = null;
    /**
     * The view types returned by getItemViewType are 0, 1 and 2, and ListView requires every type
     * to be below this count, so adding a layout means raising it.
     */
    private final int ITEM_TYPE_MAX_COUNT = 3;
    /**
     * May stay null, in which case CommentClick ignores comment taps.
     */
    private OnCommentListener mCommentListener;

    public Map<Integer, List<CommentList>> tag = new HashMap<Integer, List<CommentList>>();
    /**
     * Created only when the header row is inflated, just before setHolder_header calls getNotice,
     * so it exists by the time a notice response arrives.
     */
    private BadgeView badgeView;
    /**
     * Text size passed for the praise row's collapsible list of names.
     */
    private int mTextSize = 17;
    private Context mContext;
    /**
     * Scratch value set by getView for the row being bound; setHolder_talk and setHolder_praise
     * read it instead of taking a parameter, and listeners copy what they need at bind time
     * because it changes on the next getView call.
     */
    private BaseWork currentWork = null;
    /**
     * Formats creation dates as year-month-day followed by a 24-hour hour and minute.
     */
    private SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Replaced with each successful notice response; its size becomes the badge count on the
     * message icon.
     */
    private List<LookWorkMsg> mData_Notice = null;


    /**
     * Captured once at construction, and used by setPraiseView and PraiseClick to find the user's
     * own praise, while other code reads UserManager.getUser() on each use.
     */
    private User mCurrentUser;

    public void setOnCommentListener(OnCommentListener mListener) {
        this.mCommentListener = mListener;
    }

    /**
     * The list is held by reference, so praise and comment edits made by the click handlers change
     * the caller's BaseWork objects directly.
     */
    public PraiseAdapter(Context context, List<BaseWork> data) {
        mInflater = LayoutInflater.from(context);
        mTalkData = data;
        mContext = context;
        mCurrentUser = UserManager.getUser();
    }

    /**
     * 初始化数据
     */
    public synchronized void resetData(List list) {
        if (list != null) {
            mTalkData = list;
        } else {
            mTalkData = new ArrayList<BaseWork>();
        }
        notifyDataSetChanged();

    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        // One extra row is counted for the header; for example, 4 works give 5 rows, and rows 1 to
        // 4 map to works 0 to 3.
        int count = 0;

        if (mTalkData != null) {
            count = mTalkData.size();
        }
        return count + 1;
    }

    /**
     * Row 0 is the header (type 2); work type 3 maps to the praise layout (1), and type 2 or any
     * other type maps to the post layout (0).
     */
    @Override
    public int getItemViewType(int position) {
        // 水平线，头像条目的item
        if (position == 0) {

            return 2;
        } else {
            int type = mTalkData.get(position - 1).getType();
            if (type == 2) {

                return 0;
            } else if (type == 3) {

                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Callers must pass a position of at least 1, since row 0 is the header and has no backing
     * work.
     */
    @Override
    public Object getItem(int position) {
        return mTalkData.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 创建View方法
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The adapter relies on ListView handing back only a convertView of the same view type,
        // which keeps each getTag cast below matching its holder class.
        final int itemType = getItemViewType(position);
        // 第一个item为头部的所以item类型
        if (itemType != 2) {
            // Must happen before any setHolder_* call, since those helpers read currentWork.
            currentWork = mTalkData.get(position - 1);

        }
        // 数说心情条目
        if (itemType == 0) {

            ViewHolder_Talk holder_talk = null;
            if (convertView == null) {
                holder_talk = new ViewHolder_Talk();
                convertView = mInflater.inflate(R.layout.adapter_talk_talk, null, false);
                holder_talk.circleImageView = (CircleImageView) convertView.findViewById(R.id.iv_headimg);
                holder_talk.tv_fabu_name = (TextView) convertView.findViewById(R.id.tv_praiseher_publish_name);

                holder_talk.tv_fabu_content = (CollapsibleTextView)
                        convertView.findViewById(R.id.tv_praiseher_content);
                // 多图浏览
                holder_talk.imgBrowse = (NoScrollGridView) convertView.findViewById(R.id.gv_bask_img_browse);
                holder_talk.iv_click_praise = (ImageView) convertView.findViewById(R.id.adapter_tv_praise_xin);
                holder_talk.iv_click_pinglun = (ImageView) convertView.findViewById(R.id.adapter_tv_praise_msm);
                holder_talk.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_interact_layout);
                holder_talk.praise_name_tv = (TextView) convertView.findViewById(R.id.ll_praisename_tv);
                holder_talk.praise_date = (TextView) convertView.findViewById(R.id.tv_praiseher_publish_time);
                convertView.setTag(holder_talk);
            } else {
                holder_talk = (ViewHolder_Talk) convertView.getTag();
            }
            // Fills the text and images first; then the heart reflects whether the current user's
            // praise is in the list, the click handlers are rebound to this work, and the bottom
            // area is rebuilt.
            setHolder_talk(holder_talk);
            setPraiseView(currentWork.getPraiseList(), holder_talk.iv_click_praise);

            // The praise list reference is captured here and may be null; PraiseClick then creates
            // one and attaches it to the work.
            holder_talk.iv_click_praise.setOnClickListener(new PraiseClick(currentWork.getPraiseList(), currentWork,
                    holder_talk.bottomLayout, holder_talk.iv_click_praise));
            // A user id of 0 and an empty name mark a top-level comment rather than a reply; the
            // row position is passed on to the listener.
            holder_talk.iv_click_pinglun.setOnClickListener(new CommentClick(currentWork, 0, "", position));
            redraw(currentWork, holder_talk.bottomLayout, 0);

        }// 赞条目
        else if (itemType == 1) {

            final ViewHolder_Praise holder_praise;
            if (convertView == null) {
                holder_praise = new ViewHolder_Praise();
                convertView = mInflater.inflate(R.layout.adapter_talk_praise2, null, false);
                holder_praise.circleImageView = (ImageView) convertView.findViewById(R.id.iv_headimg);
                holder_praise.tv_fabu_name = (TextView) convertView.findViewById(R.id.tv_praiseher_publish_name);
                holder_praise.click_pinglun = (ImageView) convertView.findViewById(R.id.adapter_tv_praise_xin);
                // 多图浏览
                holder_praise.imgBrowse = (NoScrollGridView) convertView.findViewById(R.id.gv_bask_img_browse);
                // 助教名字
                holder_praise.mKUA_names_collapsibletv = (CollapsibleTextView)
                        convertView.findViewById(R.id.praise_name_collapse_tv);
                // 助教内容
                holder_praise.mContent_collapsibletv = (CollapsibleTextView)
                        convertView.findViewById(R.id.praise_content_collapse_tv);
                holder_praise.click_praise = (ImageView) convertView.findViewById(R.id.talk_praise2_praise_click);
                holder_praise.praise_number = (TextView) convertView.findViewById(R.id.talk_praise2_shownum);
                holder_praise.praise_date = (TextView) convertView.findViewById(R.id.praise2_date);
                holder_praise.bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_interact_layout);
                convertView.setTag(holder_praise);
            } else {
                holder_praise = (ViewHolder_Praise) convertView.getTag();
            }
            setHolder_praise(holder_praise);
            // 给好的点击事件
            final int userJournalID = currentWork.getUserJournalID();
            final int userID = currentWork.getUserID();
            final BaseWork work = currentWork;
            holder_praise.click_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same request as praise() except for the Type value sent; the praise list is
                    // not touched, only the count shown in the row.
                    Map<String, String> map = Http.convertMap(new String[]{"PlusUserID", "CompanyID", "ContentID",
                                    "PraiseScore", "Type", "Status", "ApplyUserID", "PraiseType"},
                            "" + userID, "" + UserManager.getUser().getEnterpriseBasicInfoID(), "" + userJournalID,
                            "1", "3", "1", "" + UserManager.getUser().getUserID(), "1");
                    Http.getInstance().requestStream(map, "uc.user.insertuserpraise", new Http.SuccessJson() {
                        @Override
                        public void success(JSONObject jsonObject) {
                            // The count is incremented only after the server accepts, on the work
                            // that was tapped (the row may show another work by now), and the
                            // rows are redrawn from the works.
                            work.setPraiseCount(work.getPraiseCount() + 1);
                            notifyDataSetChanged();
                        }
                    }, new Http.Failure() {
                        @Override
                        public void failure(String error) {
                            ToastUtils.toast(error);
                        }
                    });
                }
            });
            // Binds to the same comment handler used by post rows.
            holder_praise.click_pinglun.setOnClickListener(new CommentClick(currentWork, 0, "", position));
            // Flag 1 makes redraw hide the praise-names line and use the praise-row backgrounds.
            redraw(currentWork, holder_praise.bottomLayout, 1);

        } else if (itemType == 2) {   //第一行，个人信息
            // The header row has no backing work, so currentWork is left unchanged for it.
            ViewHolder_Header holder_header = null;
            if (convertView == null) {
                holder_header = new ViewHolder_Header();
                final View view_First = mInflater.inflate(R.layout.talk_header, null, false);
                holder_header.mMyHeard_ic = (CircleImageView) view_First.findViewById(R.id.talk_my_heard_iv);
                holder_header.mAddNew = (CircleImageView) view_First.findViewById(R.id.talk_heard_add_new);
                holder_header.mMyMsg = (CircleImageView) view_First.findViewById(R.id.talk_heard_msg);
                holder_header.mMyName = (TextView) view_First.findViewById(R.id.talk_heard_my_name);
                holder_header.mAdd_shuoshuo = (CircleTextView) view_First.findViewById(R.id.talk_heard_add_shuoshuo);
                holder_header.mAdd_praise = (CircleTextView) view_First.findViewById(R.id.talk_heard_add_praise);
                // Made only when the header is inflated; a recycled header keeps its existing
                // badge.
                badgeView = new BadgeView(mContext);
                badgeView.setTargetView(holder_header.mMyMsg);
                badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
                view_First.setTag(holder_header);
                convertView = view_First;
            } else {
                holder_header = (ViewHolder_Header) convertView.getTag();
            }
            // Runs on every bind of the header, so each bind also sends a fresh notice request and
            // reattaches the listeners.
            setHolder_header(holder_header);
        }
        // Every row type gets a white background, whether inflated or recycled.
        convertView.setBackgroundColor(Color.WHITE);
        return convertView;
    }

    /**
     * Reads everything from currentWork, so it must run right after getView sets it for this row.
     */
    private void setHolder_praise(final ViewHolder_Praise holder_praise) {
        loadImage(holder_praise.imgBrowse, currentWork.getImageUrl());
        Tool.loadHeadimg(currentWork.getUserFace(), holder_praise.circleImageView);
        holder_praise.tv_fabu_name.setText(currentWork.getTrueName());

        holder_praise.tv_fabu_name.setText(currentWork.getTrueName());
        holder_praise.praise_date.setText(mDateTimeFormat.format(Http.convertDate(currentWork.getCreateDate())));
        holder_praise.mContent_collapsibletv.setDescSize(Tool.replace
                (currentWork.getUserJournalContent()), TextView.BufferType.NORMAL, 14);
        String KUA_Names = currentWork.getToUserName();
        holder_praise.mKUA_names_collapsibletv.setDesc(KUA_Names, TextView.BufferType.NORMAL, 1, mTextSize);
        holder_praise.mKUA_names_collapsibletv.setTextShow("展开", "收起");
        holder_praise.mContent_collapsibletv.setTextShow("全文", "收起");
        // Shows the count that the plus-one handler increments after a successful request.
        holder_praise.praise_number.setText("" + currentWork.getPraiseCount());
    }

    /**
     * Same reliance on currentWork as setHolder_praise; content is shown at size 14 and collapses
     * behind the expand and collapse labels.
     */
    private void setHolder_talk(final ViewHolder_Talk holder_talk) {
        loadImage(holder_talk.imgBrowse, currentWork.getImageUrl());
        holder_talk.tv_fabu_name.setText(currentWork.getTrueName());
        holder_talk.praise_date.setText(mDateTimeFormat.format(Http.convertDate(currentWork.getCreateDate())));
        holder_talk.tv_fabu_content.setDescSize(Tool.replace
                (currentWork.getUserJournalContent()), TextView.BufferType.NORMAL, 14);
        holder_talk.tv_fabu_content.setTextShow("全文", "收起");
        Tool.loadHeadimg(currentWork.getUserFace(), holder_talk.circleImageView);
        holder_talk.tv_fabu_name.setText(currentWork.getTrueName());
    }

    /**
     * Reads the user from UserManager on each bind rather than from mCurrentUser.
     */
    private void setHolder_header(final ViewHolder_Header holder_header) {
        if (holder_header != null) {
            getNotice();
            Tool.loadHeadimg(UserManager.getUser().getUserFace(), holder_header.mMyHeard_ic);
            holder_header.mMyName.setText(UserManager.getUser().getTrueName());
            holder_header.mAddNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap on the plus icon shows or hides both add buttons together.
                    if (holder_header.mAdd_praise.getVisibility() == View.VISIBLE) {
                        holder_header.mAdd_praise.setVisibility(View.GONE);
                        holder_header.mAdd_shuoshuo.setVisibility(View.GONE);
                    } else if (holder_header.mAdd_praise.getVisibility() == View.GONE) {
                        holder_header.mAdd_praise.setVisibility(View.VISIBLE);
                        holder_header.mAdd_shuoshuo.setVisibility(View.VISIBLE);
                    }
                }
            });
            holder_header.mAdd_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddPraiseActivity.class);
                    // Type 3 matches the work type that getItemViewType shows in the praise
                    // layout.
                    intent.putExtra("Type", 3);
                    mContext.startActivity(intent);
                }
            });
            holder_header.mAdd_shuoshuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddPraiseActivity.class);
                    // Type 2 matches the work type shown in the post layout.
                    intent.putExtra("Type", 2);
                    mContext.startActivity(intent);
                }
            });
            holder_header.mMyMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TalkMessageActivity.class);
                    mContext.startActivity(intent);
                }
            });
            holder_header.mMyHeard_ic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MyPraiseActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Clears any earlier list first; a failed request leaves it empty but does not change the
     * badge.
     */
    private void getNotice() {
        if (mData_Notice != null) {
            mData_Notice.clear();
        }
        final Map<String, String> map = Http.convertMap(new String[]{"UserID", "Type", "Status", "PageIndex",
                "PageSize"}, "" + UserManager.getUser().getUserID(), "2", "1", "1", "2147483647");
        Http.getInstance().requestStream(map, "uc.user.getuseroprationlist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                // If the conversion gives null, the badge keeps its previous count.
                mData_Notice = Http.convertList(jsonObject.optJSONArray("Items"), LookWorkMsg.class);
                if (mData_Notice != null) {
                    L.d("收到的消息提醒     (positio000) " + mData_Notice.size());
                    badgeView.setBadgeCount(mData_Notice.size());
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {

            }
        });

    }

    /**
     * imageUrl：以分号分隔的图片地址，例："test.png;test.png;"
     */
    private void loadImage(NoScrollGridView imgBrowse, String imageUrl) {
        if (imageUrl != null) {
            imgBrowse.setVisibility(View.VISIBLE);
            ArrayList<String> list = new ArrayList<String>();
            String[] url_s = imageUrl.split(";");

            for (int i = 0; i < url_s.length; i++) {
                String url = Contant.Http.IMAGE_LOAD + url_s[i];
                list.add(url);
            }

            // Kept as a final array so the item click can pass all addresses plus the tapped index
            // to the pager screen.
            final String[] urls = list.toArray(new String[list.size()]);

            // Columns are count mod 3, with 0 meaning 3: one image gives 1 column, two give 2, and
            // three or six give 3.
            int columns = urls.length % 3;
            columns = columns == 0 ? 3 : columns;
            imgBrowse.setNumColumns(columns);
            imgBrowse.setAdapter(new ImgBrowseAdapter(mContext, list, R.layout.adapter_img_browse, columns));
            // The adapter's onTouch consumes move events on the grid while letting down and up
            // through, so taps still reach the item click listener.
            imgBrowse.setOnTouchListener(this);
            imgBrowse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", position);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // A null address string hides the grid, so recycled rows don't show old images.
            imgBrowse.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean moving = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moving = true;
                break;

            case MotionEvent.ACTION_DOWN:
                moving = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                moving = false;
                break;

            case MotionEvent.ACTION_UP:
                moving = false;
                break;
            default:
                break;
        }

        return moving;
    }

    /**
     * 初始化当前用户的赞状态
     */
    private void setPraiseView(List<PraiseList> praiseLists, ImageView praiseView) {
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

        if (praise == null)
            praiseView.setImageResource(R.drawable.heart_no_praise);
        else
            praiseView.setImageResource(R.drawable.heart_on);
    }

    /**
     * 重绘点赞和评论
     *
     * @param flag   0-说说 1-赞
     */
    @SuppressLint("NewApi")
    private void redraw(final BaseWork log, final LinearLayout bottom, final int flag) {
        RelativeLayout praiseLayout = (RelativeLayout) bottom.findViewById(R.id.rl_praise_layout);
        LinearLayout commentLayout = (LinearLayout) bottom.findViewById(R.id.ll_comment_layout);
        TextView praiseContent = (TextView) bottom.findViewById(R.id.praise_content);

        List<PraiseList> praiseList = log.getPraiseList();
        final List<CommentList> commentList = log.getCommentList();
        if ((praiseList == null || praiseList.size() == 0) && (commentList == null || commentList.size() == 0)) {
            bottom.setBackground(null);
            praiseLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        } else {
            bottom.setBackgroundResource(R.drawable.commend_bg);

            if (praiseList != null && praiseList.size() > 0) {
                praiseLayout.setVisibility(View.VISIBLE);

                String praise = "";
                for (PraiseList p : praiseList)
                    praise += p.getApplyUserName() + "、";

                // Each name is followed by the separator, so the last character is cut off; for
                // example, "A、B、" becomes "A、B".
                praiseContent.setText(praise.substring(0, praise.length() - 1));
            } else {
                praiseLayout.setVisibility(View.GONE);
            }

            if (commentList != null && commentList.size() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
                // Old comment rows are removed first, because a recycled row still holds the
                // previous work's comments.
                commentLayout.removeAllViews();

                for (final CommentList c : commentList) {
                    final TextView comment = getCommentTextView(c);
                    // Adds one to the work's index so the position matches list row numbering,
                    // which includes the header.
                    comment.setOnClickListener(new CommentClick(log, c.getCreateUserID(),
                            c.getCreateUser(), mTalkData.indexOf(log) + 1));
                    comment.setBackgroundResource(R.drawable.comment_bg_selector);
                    // Set after the default background, so praise rows end up with the second
                    // selector.
                    if (flag == 1) {
                        comment.setBackgroundResource(R.drawable.comment_bg_selector2);
                    }
                    comment.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showDialog(c, commentList, log, bottom, flag);
                            return true;
                        }
                    });

                    commentLayout.addView(comment);
                }
            } else
                commentLayout.setVisibility(View.GONE);
        }
        // Praise rows never show the names line; their background is cleared when there are no
        // comments, even if praises exist.
        if (flag == 1) {
            praiseLayout.setVisibility(View.GONE);
            bottom.setBackgroundResource(R.drawable.praise_commend_bg);
            if (commentList == null || commentList.size() == 0) {
                bottom.setBackground(null);
            }
        }
    }

    /**
     * Prefixes the text with the author and, for replies, the reply target, then colours those
     * names blue.
     */
    private TextView getCommentTextView(CommentList c) {
        TextView tv = new TextView(mContext);
        // 创建字符串

        String str_content;
        SpannableStringBuilder builder;

        // The author's name length sets where the first span ends and where the second begins.
        int length = c.getCreateUser().length();

        // A reply target of 0 or a missing name means a plain comment of the form "author:text".
        if (c.getCommentUser() == 0 || c.getCommentUserName() == null) {
            // Turns literal backslash-n sequences in the stored text into real line breaks.
            str_content = c.getCreateUser() + ":" + c.getCommentDesc().replace("\\n", "\n");
            builder = new SpannableStringBuilder(str_content);

            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(9, 112, 183));
            builder.setSpan(blueSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(builder);
        } else {
            // For author "Ann" and target "Bo", this gives "Ann回复Bo:text"; the first span covers 0
            // to 3, and because the joining word is two characters, the second covers 5 to 7.
            str_content = c.getCreateUser()
                    + "回复" + c.getCommentUserName()
                    + ":" + c.getCommentDesc().replace("\\n", "\n");

            ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(Color.rgb(9, 112, 183));
            builder = new SpannableStringBuilder(str_content);

            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(9, 112, 183));
            builder.setSpan(blueSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(blueSpan1, length + 2, c.getCommentUserName().length() + length + 2, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        // Comment rows are fixed at 12sp, independent of mTextSize.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return tv;
    }

    /**
     * Copy is always offered; delete is added only when the current user wrote the comment.
     */
    private void showDialog(final CommentList c, final List<CommentList> commentList, final BaseWork log, final
    LinearLayout bottom, final int flag) {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext);

        dialog.builder().setTitle("操作: " + c.getCreateUser() + "的评论").setCancelable(false).setCanceledOnTouchOutside
                (true);
        dialog.addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(int which) {
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context
                                .CLIPBOARD_SERVICE);
                        // Copies the comment text with real line breaks, using the older
                        // android.text clipboard interface.
                        cmb.setText(c.getCommentDesc().replace("\\n", "\n"));
                        ToastUtils.toast("已复制到粘贴板");
                    }
                });

        if (UserManager.getUser().getUserID() == c.getCreateUserID())
            dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The comment is removed locally and the area redrawn before the
                            // delete request is sent. A failed request puts it back where it was.
                            final int index = commentList.indexOf(c);
                            commentList.remove(c);
                            redraw(log, bottom, flag);

                            Map<String, String> map = Http.convertMap(new String[]{"JournalCommentID"},
                                    "" + c.getUserJournalCommentID());
                            Http.getInstance().requestStream(map, "uc.user.deleteuserjournalcomment", new Http
                                    .SuccessJson() {
                                @Override
                                public void success(JSONObject jsonObject) {
                                    ToastUtils.toast("删除成功");
                                }
                            }, new Http.Failure() {
                                @Override
                                public void failure(String error) {
                                    commentList.add(index, c);
                                    // Redraws through the list instead of the captured bottom
                                    // layout, which may belong to another row by the time the
                                    // request fails.
                                    notifyDataSetChanged();
                                    ToastUtils.toast(error);
                                }
                            });
                        }
                    });
        dialog.show();
    }

    /**
     * 请求接口给此条信息点赞，成功后记录返回的赞ID
     */
    private void praise(final BaseWork w, final PraiseList praise) {
        Map<String, String> map = Http.convertMap(new String[]{"PlusUserID", "CompanyID", "ContentID",
                        "PraiseScore", "Type", "Status", "ApplyUserID", "PraiseType"},
                "" + w.getUserID(), "" + UserManager.getUser().getEnterpriseBasicInfoID(), "" + w.getUserJournalID(),
                "1", "2", "1", "" + UserManager.getUser().getUserID(), "1");
        Http.getInstance().requestStream(map, "uc.user.insertuserpraise", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                // A null praise still sends the request, but nothing is recorded from the reply.
                if (praise != null) {
                    praise.setUserPraiseID(jsonObject.optInt("result"));
                    L.d(" 返回的 ID =" + praise.getUserPraiseID());
                    // Taken back while this was on its way: cancelPraise had no id then.
                    if (!w.getPraiseList().contains(praise)) {
                        cancelPraise(praise);
                    }
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                ToastUtils.toast(error);
            }
        });
    }

    /**
     * 请求接口给此条信息取消赞
     */
    private void cancelPraise(PraiseList praise) {
        // Without its id yet, the praise is deleted by praise() once the id comes back.
        if (praise.getUserPraiseID() == 0) {
            return;
        }
        // Any success or failure response is ignored; the local list was already changed by the
        // caller.
        Map<String, String> map = Http.convertMap(new String[]{"UserPraiseID"}, "" + praise.getUserPraiseID());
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

    /**
     * Carries the work, the reply target (0 and "" for a top-level comment) and the row position
     * to the comment listener.
     */
    class CommentClick implements View.OnClickListener {
        private String name;
        private BaseWork log;
        private int commentUserId;
        private int position;

        public CommentClick(BaseWork log, int commentUserId, String name, int position) {
            this.log = log;
            this.position = position;
            this.commentUserId = commentUserId;
            this.name = name;
        }

        @Override
        public void onClick(View v) {
            // type, createUserID and desc are always sent as 0, 0 and "".
            if (mCommentListener != null)
                mCommentListener.comment(log.getUserJournalID(), name, 0, 0, commentUserId, "", position);
        }
    }

    /**
     * Toggles the current user's praise on a post: it changes the shared praise list and the heart
     * right away, redraws the bottom area, and then syncs with the server.
     */
    class PraiseClick implements View.OnClickListener {
        private BaseWork log;
        private List<PraiseList> praiseLists;
        private LinearLayout bottomLayout;
        private ImageView praiseView;

        public PraiseClick(List<PraiseList> praiseLists, BaseWork log, LinearLayout bottomLayout, ImageView
                praiseView) {
            super();
            this.praiseLists = praiseLists;
            this.log = log;
            this.bottomLayout = bottomLayout;
            this.praiseView = praiseView;
        }

        @Override
        public void onClick(View v) {
            // Same search as setPraiseView, so the tap removes exactly the praise that made the
            // heart show as on.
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
                // A work without a list gets a new one attached, so later redraws and binds see
                // the added praise.
                praiseLists = new ArrayList<PraiseList>();
                log.setPraiseList(praiseLists);
            }

            // 没有找到自己曾经点过赞才添加
            if (praise == null) {
                // A new praise starts with no server id; praise() fills it in when the reply
                // arrives.
                praise = new PraiseList();
                praise.setApplyUserName(mCurrentUser.getTrueName());
                praise.setApplyUserID(mCurrentUser.getUserID());

                praiseLists.add(praise);
                praiseView.setImageResource(R.drawable.heart_on);
                // Flag 0 is always used because this handler is bound only on post rows.
                redraw(log, bottomLayout, 0);
                // 请求接口给此条信息点赞
                praise(log, praise);
            } else {
                praiseView.setImageResource(R.drawable.heart_no_praise);
                praiseLists.remove(praise);
                redraw(log, bottomLayout, 0);
                // 请求接口给此条信息取消赞
                cancelPraise(praise);
            }
        }
    }

    /**
     * Views of a post row, looked up once at inflation and reused through the row's tag.
     */
    private class ViewHolder_Talk {
        public CircleImageView circleImageView;
        public TextView tv_fabu_name;

        public CollapsibleTextView tv_fabu_content;

        public NoScrollGridView imgBrowse;
        //点赞点击效果
        public ImageView iv_click_praise;
        //评论
        public ImageView iv_click_pinglun;
        public LinearLayout bottomLayout;

        public TextView praise_name_tv;
        public TextView praise_date;
    }

    /**
     * Views of a praise row, reused through the tag in the same way.
     */
    private class ViewHolder_Praise {
        //头像
        public ImageView circleImageView;
        //名字
        public TextView tv_fabu_name;
        //评论点击
        public ImageView click_pinglun;
        //图片
        public NoScrollGridView imgBrowse;
        //助教名字
        public CollapsibleTextView mKUA_names_collapsibletv;
        //助教内容
        public CollapsibleTextView mContent_collapsibletv;
        //好，点赞按钮
        public ImageView click_praise;
        //赞的数量
        public TextView praise_number;
        //时间
        public TextView praise_date;
        //底部布局模块
        public LinearLayout bottomLayout;
    }

    /**
     * Views of the header row, reused through the tag in the same way.
     */
    private class ViewHolder_Header {
        //头

        public CircleImageView mMyHeard_ic;
        //加号
        public CircleImageView mAddNew;
        //消息人物
        public CircleImageView mMyMsg;
        //名字
        public TextView mMyName;
        //添加说说
        public CircleTextView mAdd_shuoshuo;

        //添加助教
        public CircleTextView mAdd_praise;
    }

    /**
     * 赞和评论的接口
     *
     */
    public interface OnCommentListener {
        /**
         * workLogId is the work's UserJournalID; name and commentUserId give the reply target, and
         * position is the list row including the header.
         */
        void comment(int workLogId, String name, int type, int createUserID, int commentUserId, String desc, int position);
    }

    /**
     * 图片浏览的Adapter
     */
    private class ImgBrowseAdapter extends GeneralListViewAdapter<String> {
        /**
         * Always overwritten by the constructor with the value computed in loadImage.
         */
        int columns = 3;

        public ImgBrowseAdapter(Context context, List<String> list, int layoutId, int columns) {
            super(context, list, layoutId);
            this.columns = columns;
        }

        @Override
        protected void init(ListViewViewHolder holder) {
            ImageView imageView = holder.getView(R.id.iv_img_browse);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // Column counts other than 1 to 3 leave the layout's own cell size unchanged;
            // loadImage only produces 1, 2 or 3.
            switch (columns) {
                case 1:
                    int w1 = (int) TypedValue.applyDimension(TypedValue
                            .COMPLEX_UNIT_DIP, 270, mContext.getResources()
                            .getDisplayMetrics());
                    params.width = w1;
                    params.height = w1;
                    break;
                case 2:
                    int w2 = (int) TypedValue.applyDimension(TypedValue
                            .COMPLEX_UNIT_DIP, 135, mContext.getResources()
                            .getDisplayMetrics());
                    params.width = w2;
                    params.height = w2;
                    break;
                case 3:
                    int w3 = (int) TypedValue.applyDimension(TypedValue
                            .COMPLEX_UNIT_DIP, 90, mContext.getResources()
                            .getDisplayMetrics());
                    params.width = w3;
                    params.height = w3;
                    break;
            }
            imageView.setLayoutParams(params);
            // Loads the address at this cell's position, which already carries the image base
            // prefix added in loadImage.
            Tool.loadHeader(mData.get(holder.getPosition()), imageView);
        }
    }

}
