/*
 * Feeds a ListView with one header row for the signed-in user, followed by one row per BaseWork in
 * one of two layouts. A post row shows text, an image grid, a praise heart and a comment bar. A
 * praise row shows the praised names, the body and a praise counter. getView stores the row's work
 * in currentWork before the setHolder_* helpers read it, so binding must happen in that order.
 * Praise toggles and comment deletes change the work's lists on screen first and then call the
 * server through Http, while comment taps go to an OnCommentListener and image taps open
 * ImagePagerActivity.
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
import com.tormeria.diligent.diligent.ui.activity.praise.ImagePagerActivity;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the touch listener of every image grid it binds; see onTouch.
 */
public class MyTalkAdapter extends BaseAdapter implements View.OnTouchListener {

    /**
     * Works in display order: row n shows element n-1, because row 0 is the header. After the
     * constructor this may be null, which getCount tolerates.
     */
    private List<BaseWork> mTalkData = new ArrayList<>();
    private LayoutInflater mInflater = null;
    /**
     * One view type each for post rows (0), praise rows (1) and the header (2); getItemViewType
     * returns nothing outside 0 to 2.
     */
    private final int ITEM_TYPE_MAX_COUNT = 3;
    public Map<Integer, List<CommentList>> tag = new HashMap<Integer, List<CommentList>>();
    private int mTextSize = 17;
    private int flag;
    /**
     * The work of the row being bound. getView sets it before calling setHolder_talk or
     * setHolder_praise, which read it instead of taking a parameter. It is left unchanged when the
     * header is bound.
     */
    private BaseWork currentWork;
    /**
     * Post times are shown to the minute, after Http.convertDate turns the stored value into a
     * Date.
     */
    private SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Receives comment and reply taps; while it is null, those taps do nothing.
     */
    private OnCommentListener mCommentListener;
    /**
     * Read once when the adapter is built and used to find the viewer's own praise. The header and
     * the request parameters call UserManager.getUser() again each time instead.
     */
    private User mCurrentUser;
    private List<LookWorkMsg> mData_Notice = null;
    private Context mContext;
    private BadgeView badgeView;

    public MyTalkAdapter(Context context, List<BaseWork> mTalkData) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so later changes to it show after
        // notifyDataSetChanged.
        this.mTalkData = mTalkData;
        this.mContext = context;
        mCurrentUser = UserManager.getUser();
    }

    public void setOnCommentListener(OnCommentListener mListener) {
        this.mCommentListener = mListener;
    }

    /**
     * Swaps in a new list and asks the view to rebind every visible row. A null list becomes an
     * empty one, which leaves only the header row. The raw List type means elements are only read
     * as BaseWork later, in getView.
     */
    public synchronized void resetData(List mData) {
        if (mData != null)
            mTalkData = mData;
        else
            mTalkData = new ArrayList<>();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mTalkData != null) {
            count = mTalkData.size();
        }
        // One extra row for the header: a null or empty list gives a count of 1, and 3 works give
        // 4.
        return count + 1;
    }

    @Override
    public int getViewTypeCount() {
        // With three types declared, ListView hands getView only recycled rows of the same type,
        // which is why the getTag casts in getView match the holder class.
        return ITEM_TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int listItemType = 0;
        // Position 0 is always the header. Other rows map work type 2 to the post layout and 3 to
        // the praise layout, and any other type falls back to the post layout; works of types 3
        // and 5 at rows 1 and 2 give view types 1 and 0.
        if (position == 0) {
            return 2;
        } else {
            int type = mTalkData.get(position - 1).getType();
            if (type == 2) {
                listItemType = 0; // talk
            } else if (type == 3) {
                listItemType = 1; // praise
            } else {
                listItemType = 0;
            }

        }

        return listItemType;
    }

    @Override
    public Object getItem(int position) {
        // Shifts by one to skip the header row, so position 1 returns the first work.
        return mTalkData.get(position - 1);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows 1 and up load their work into currentWork first; the setHolder_* helpers and the
        // listeners below all read it.
        int itemType = getItemViewType(position);
        if (itemType != 2) {
            currentWork = mTalkData.get(position - 1);
        }
        // 有三个界面 分别显示不一样的数据
        if (itemType == 0) { // talk
            final ViewHolder_Talk holder_talk;
            // A fresh row is inflated, its child views are looked up once and the holder is stored
            // as its tag. A recycled row reuses that holder, and all of its contents are rebound
            // below because it may have shown another work.
            if (convertView == null) {
                holder_talk = new ViewHolder_Talk();
                View viewItem_talk = mInflater.inflate(R.layout.adapter_talk_talk, null, false);
                holder_talk.circleImageView = (CircleImageView) viewItem_talk.findViewById(R.id.iv_headimg);
                holder_talk.tv_fabu_name = (TextView) viewItem_talk.findViewById(R.id.tv_praiseher_publish_name);
                holder_talk.tv_fabu_content = (CollapsibleTextView) viewItem_talk
                        .findViewById(R.id.tv_praiseher_content);
                holder_talk.imgBrowse = (NoScrollGridView) viewItem_talk.findViewById(R.id.gv_bask_img_browse);
                holder_talk.iv_click_praise = (ImageView) viewItem_talk.findViewById(R.id.adapter_tv_praise_xin);
                holder_talk.iv_click_pinglun = (ImageView) viewItem_talk.findViewById(R.id.adapter_tv_praise_msm);
                holder_talk.bottomLayout = (LinearLayout) viewItem_talk.findViewById(R.id.ll_interact_layout);
                holder_talk.praise_name_tv = (TextView) viewItem_talk.findViewById(R.id.ll_praisename_tv);
                holder_talk.praise_date = (TextView) viewItem_talk.findViewById(R.id.tv_praiseher_publish_time);
                convertView = viewItem_talk;
                convertView.setTag(holder_talk);
            } else {
                holder_talk = (ViewHolder_Talk) convertView.getTag();
            }
            setHolder_talk(holder_talk);

            // The heart shows as on only when the viewer already has an entry in this work's
            // praise list.
            setPraiseView(currentWork.getPraiseList(), holder_talk.iv_click_praise);

            // 点赞事件
            holder_talk.iv_click_praise.setOnClickListener(new PraiseClick(currentWork.getPraiseList(), currentWork,
                    holder_talk.bottomLayout, holder_talk.iv_click_praise));// 点赞按钮
            // 评论按钮
            holder_talk.iv_click_pinglun.setOnClickListener(new CommentClick(currentWork, 0, "", position));

            // Flag 0 keeps the praise-name bar; both the names and the comment views are rebuilt
            // from this work on every bind.
            redraw(currentWork, holder_talk.bottomLayout, 0);

        } else if (itemType == 1) { // 点赞
            final ViewHolder_Praise holder_praise;

            if (convertView == null) {
                holder_praise = new ViewHolder_Praise();
                View viewItem_praise = mInflater.inflate(R.layout.adapter_talk_praise2, null, false);
                holder_praise.circleImageView = (ImageView) viewItem_praise.findViewById(R.id.iv_headimg);
                holder_praise.tv_fabu_name = (TextView) viewItem_praise.findViewById(R.id.tv_praiseher_publish_name);
                holder_praise.click_pinglun = (ImageView) viewItem_praise.findViewById(R.id.adapter_tv_praise_xin);

                holder_praise.imgBrowse = (NoScrollGridView) viewItem_praise.findViewById(R.id.gv_bask_img_browse);

                holder_praise.mKUA_names_collapsibletv = (CollapsibleTextView) viewItem_praise
                        .findViewById(R.id.praise_name_collapse_tv);
                holder_praise.mContent_collapsibletv = (CollapsibleTextView) viewItem_praise
                        .findViewById(R.id.praise_content_collapse_tv);
                holder_praise.click_praise = (ImageView) viewItem_praise.findViewById(R.id.talk_praise2_praise_click);
                holder_praise.praise_number = (TextView) viewItem_praise.findViewById(R.id.talk_praise2_shownum);
                holder_praise.praise_date = (TextView) viewItem_praise.findViewById(R.id.praise2_date);
                holder_praise.bottomLayout = (LinearLayout) viewItem_praise.findViewById(R.id.ll_interact_layout);
                convertView = viewItem_praise;
                convertView.setTag(holder_praise);
            } else {
                holder_praise = (ViewHolder_Praise) convertView.getTag();
            }
            setHolder_praise(holder_praise);

            // Copied to finals because the click runs later, when currentWork may point at another
            // row's work.
            final int userJournalID = currentWork.getUserJournalID();
            final int userID = currentWork.getUserID();
            final BaseWork work = currentWork;

            // 点赞按钮
            holder_praise.click_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same insert call as praise(), but with Type "3" instead of "2", matching the
                    // work type that selects this layout. Each successful tap raises the count by
                    // one. Nothing here records a praise id or lets the tap be taken back, unlike
                    // PraiseClick on post rows.
                    Map<String, String> map = Http.convertMap(
                            new String[]{"PlusUserID", "CompanyID", "ContentID", "PraiseScore", "Type", "Status",
                                    "ApplyUserID", "PraiseType"}, userID + "",
                            UserManager.getUser().getEnterpriseBasicInfoID() + "", userJournalID + "", "1", "3", "1",
                            UserManager.getUser().getUserID() + "", "1");
                    Http.getInstance().requestStream(map, "uc.user.insertuserpraise", new Http.SuccessJson() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void success(JSONObject json) {
                            // 数据bean的修改: the tapped work's own count, as the row may show
                            // another work by now
                            work.setPraiseCount(work.getPraiseCount() + 1);// 点赞数量+1
                            // 视图修改的逻辑
                            notifyDataSetChanged();
                        }
                    }, new Http.Failure() {
                        @Override
                        public void failure(String msg) {
                            ToastUtils.toast(msg);
                        }
                    });
                }
            });

            // 给所有的点评按钮绑定事件
            holder_praise.click_pinglun.setOnClickListener(new CommentClick(currentWork, 0, "", position));

            // Flag 1 also gives each comment the second background selector.
            redraw(currentWork, holder_praise.bottomLayout, 1);
        } else if (itemType == 2) { // 头布局

            final ViewHolder_Header holder_header;
            if (convertView == null) {
                holder_header = new ViewHolder_Header();
                // The header shows the signed-in user from UserManager rather than a work, so
                // currentWork is not touched for it.
                View view_First = mInflater.inflate(R.layout.talk_header_my, null, false);
                holder_header.mMyHeard_ic = (CircleImageView) view_First.findViewById(R.id.talk_my_heard_iv);
                holder_header.mMyName = (TextView) view_First.findViewById(R.id.talk_my_name);
                holder_header.mMyZhiwei = (TextView) view_First.findViewById(R.id.talk_my_position);
                convertView = view_First;
                convertView.setTag(holder_header);
            } else {
                holder_header = (ViewHolder_Header) convertView.getTag();
            }

            setHolder_header(holder_header);
        }

        // Applied after binding to every row type, so recycled rows always end up white.
        convertView.setBackgroundColor(Color.WHITE);
        return convertView;
    }

    // 设置属性点赞界面
    private void setHolder_praise(final ViewHolder_Praise holder_praise) {
        // 加载图片
        loadImage(holder_praise.imgBrowse, currentWork.getImageUrl());
        // 加载头像
        Tool.loadHeadimg(currentWork.getUserFace(), holder_praise.circleImageView);
        // 加载名字
        holder_praise.tv_fabu_name.setText(currentWork.getTrueName());
        holder_praise.tv_fabu_name.setText(currentWork.getTrueName());
        holder_praise.praise_date.setText(mDateTimeFormat.format(Http.convertDate(currentWork.getCreateDate())));
        // 加载内容
        holder_praise.mContent_collapsibletv.setDescSize(Tool.replace(currentWork.getUserJournalContent()),
                TextView.BufferType.NORMAL, 14);
        // 加载被夸的名称
        String KUA_names = currentWork.getToUserName();
        // The praised names and the body each go in a collapsible view, with expand and collapse
        // labels set on every bind.
        holder_praise.mKUA_names_collapsibletv.setDesc(KUA_names, TextView.BufferType.NORMAL, 1, mTextSize);
        holder_praise.mKUA_names_collapsibletv.setTextShow("展开", "收起");
        holder_praise.mContent_collapsibletv.setTextShow("全文", "收起");
        // 设置点赞的数量
        holder_praise.praise_number.setText(currentWork.getPraiseCount() + "");
    }

    // 设置属性TALKJIE界面
    private void setHolder_talk(final ViewHolder_Talk holder_talk) {
        // Hides the grid when the work has no image URL.
        loadImage(holder_talk.imgBrowse, currentWork.getImageUrl());
        holder_talk.tv_fabu_name.setText(currentWork.getTrueName());
        holder_talk.praise_date.setText(mDateTimeFormat.format(Http.convertDate(currentWork.getCreateDate())));
        // Body text passes through Tool.replace before it reaches the collapsible view.
        holder_talk.tv_fabu_content.setDescSize(Tool.replace(currentWork.getUserJournalContent()),
                TextView.BufferType.NORMAL, 14);
        holder_talk.tv_fabu_content.setTextShow("全文", "收起");
        // 加载头像
        Tool.loadHeadimg(currentWork.getUserFace(), holder_talk.circleImageView);
        // 加载名字
        holder_talk.tv_fabu_name.setText(currentWork.getTrueName());
    }

    // 设置头布局的数据
    private void setHolder_header(final ViewHolder_Header holder_header) {
        // 头像
        Tool.loadHeadimg(UserManager.getUser().getUserFace(), holder_header.mMyHeard_ic);
        // 名字
        holder_header.mMyName.setText(UserManager.getUser().getTrueName());
        // 职位
        holder_header.mMyZhiwei.setText(UserManager.getUser().getPositionName());
    }

    /**
     * Holds the post row's child views so a recycled row skips findViewById.
     */
    private class ViewHolder_Talk {
        public CircleImageView circleImageView;
        public TextView tv_fabu_name;
        public CollapsibleTextView tv_fabu_content;
        public TextView praise_name_tv;
        public TextView praise_date;
        public NoScrollGridView imgBrowse;
        public ImageView iv_click_praise;
        public ImageView iv_click_pinglun;
        public LinearLayout bottomLayout;
    }

    /**
     * Holds the praise row's child views; the count label is refilled from the work on each bind.
     */
    private class ViewHolder_Praise {
        public ImageView circleImageView;
        public TextView tv_fabu_name;

        public ImageView click_pinglun;
        public ImageView click_praise;
        public TextView praise_number;
        public TextView praise_date;

        public CollapsibleTextView mKUA_names_collapsibletv;
        public CollapsibleTextView mContent_collapsibletv;

        public NoScrollGridView imgBrowse;

        public LinearLayout bottomLayout;
    }

    /**
     * Holds the header's avatar, name and position views.
     */
    private class ViewHolder_Header {
        public CircleImageView mMyHeard_ic;
        public TextView mMyName;
        public TextView mMyZhiwei;
    }

    /**
     * 获取未读的消息提醒
     */
    private void getNotice() {
        if (mData_Notice != null) {
            mData_Notice.clear();
        }
        Map<String, String> map = Http.convertMap(new String[]{"UserID", "Type", "Status", "PageIndex", "PageSize"},
                UserManager.getUser().getUserID() + "", "2", "1", "1", "2147483647");
        Http.getInstance().requestStream(map, "uc.user.getuseroprationlist", new Http.SuccessJson() {

            @Override
            public void success(JSONObject json) {
                JSONArray jArray = json.optJSONArray("Items");
                mData_Notice = Http.convertList(jArray, LookWorkMsg.class);
                if (mData_Notice != null) {
                    L.d("收到的消息提醒     (positio000) " + mData_Notice.size());
                    badgeView.setBadgeCount(mData_Notice.size());
                }
            }

        }, new Http.Failure() {
            @Override
            public void failure(String msg) {
            }
        });
    }

    /**
     * In this adapter, every call passes 0 for commentStatus and commentType and an empty comment.
     * replyName and commentUserId are empty and 0 for a new comment on the work, or hold the
     * tapped comment's author for a reply. position is the work's row in this adapter.
     */
    public interface OnCommentListener {
        public void comment(int contentId, String replyName, int commentStatus, int commentType,
                            int commentUserId, String comment, int position);
    }

    /**
     * Splits the semicolon-separated paths and prefixes each with Contant.Http.IMAGE_LOAD. The
     * column count is the image count mod 3, with 0 turned into 3: 1 to 3 images give 1 to 3
     * columns, 4 gives 1, 5 gives 2 and 6 gives 3.
     */
    private void loadImage(NoScrollGridView imgBrowse, String imageUrl) {
        if (imageUrl != null) {

            imgBrowse.setVisibility(View.VISIBLE);
            String[] urls;
            ArrayList<String> list = new ArrayList<>();
            String[] path = imageUrl.split(";");
            for (int i = 0; i < path.length; i++) {
                String url = Contant.Http.IMAGE_LOAD + path[i];
                list.add(url);
            }
            // ImagePagerActivity gets every URL plus the tapped cell's index, so it can open at
            // that image.
            urls = list.toArray(new String[list.size()]);

            int columns = urls.length % 3;
            if (columns == 0) {
                columns = 3;
            }
            imgBrowse.setNumColumns(columns);

            // A new adapter is made on each bind because a recycled grid may have held another
            // work's images.
            imgBrowse.setAdapter(new ImgBrowseAdapter(mContext, list, R.layout.adapter_img_browse, columns));

            // The grid consumes its own move events; see onTouch.
            imgBrowse.setOnTouchListener(this);

            imgBrowse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", position);
                    mContext.startActivity(intent);
                }
            });
        } else {
            imgBrowse.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean flag = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                flag = true;
                break;

            default:
                break;
        }
        return flag;
    }

    /**
     * The columns field holds the column count from loadImage. Each cell is a square whose side
     * depends on it.
     */
    private class ImgBrowseAdapter extends GeneralListViewAdapter<String> {
        /**
         * Defaults to 3, but the constructor always replaces it.
         */
        int columns = 3;

        public ImgBrowseAdapter(Context context, List<String> datas, int layoutId, int columns) {
            super(context, datas, layoutId);
            this.columns = columns;
        }

        @Override
        protected void init(ListViewViewHolder holder) {
            ImageView imageView = holder.getView(R.id.iv_img_browse);
            // The cast requires the image's parent in adapter_img_browse to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            int size;
            // Sizes are in dp converted to pixels: 255 for one column, 130 for two and 85 for
            // three. Any other value leaves the layout's own size in place, but loadImage only
            // passes 1 to 3.
            switch (columns) {
                case 1:
                    size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 255,
                            mContext.getResources().getDisplayMetrics());
                    layoutParams.width = size;
                    layoutParams.height = size;
                    break;
                case 2:
                    size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130,
                            mContext.getResources().getDisplayMetrics());
                    layoutParams.width = size;
                    layoutParams.height = size;
                    break;

                case 3:
                    size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85,
                            mContext.getResources().getDisplayMetrics());
                    layoutParams.width = size;
                    layoutParams.height = size;
                    break;
            }
            // The params are set again so the new size takes effect. The cell's URL is picked by
            // the holder's position.
            imageView.setLayoutParams(layoutParams);
            Tool.loadHeader(mData.get(holder.getPosition()), imageView);
        }
    }

    // 点评时的回调
    class CommentClick implements View.OnClickListener {
        private BaseWork log;
        private int position;
        private int commentUserId;
        private String name;

        /**
         * commentUserId 0 with an empty name means a new comment on the work. A comment author's
         * id and name mean a reply to that comment.
         */
        public CommentClick(BaseWork log, int commentUserId, String name, int position) {
            this.log = log;
            this.position = position;
            this.commentUserId = commentUserId;
            this.name = name;
        }

        @Override
        public void onClick(View v) {
            if (mCommentListener != null)
                mCommentListener.comment(log.getUserJournalID(), name, 0, 0, commentUserId, "", position);
        }
    }

    /**
     * Toggles the viewer's praise on a post: the local list and the icon change at once, then the
     * matching insert or delete request is sent.
     */
    class PraiseClick implements View.OnClickListener {
        private List<PraiseList> praiseLists;
        private BaseWork log;
        private LinearLayout bottomLayout;
        private ImageView praiseView;

        public PraiseClick(List<PraiseList> praiseLists, BaseWork log, LinearLayout bottomLayout,
                           ImageView praiseView) {
            this.praiseLists = praiseLists;
            this.log = log;
            this.bottomLayout = bottomLayout;
            this.praiseView = praiseView;
        }

        @Override
        public void onClick(View v) {
            PraiseList praise = null;

            // Looks for the viewer's entry by ApplyUserID; only the first match is used.
            if (praiseLists != null) {
                for (int i = 0; i < praiseLists.size(); i++) {
                    PraiseList p = praiseLists.get(i);
                    // 查找当前用户是否已经点过赞
                    if (p.getApplyUserID() == mCurrentUser.getUserID()) {
                        praise = p;
                        break;
                    }
                }
            } else {
                // A work with no list gets a new one attached, so the added entry survives the
                // next bind and redraw can read it.
                praiseLists = new ArrayList<>();
                log.setPraiseList(praiseLists);
            }

            if (praise == null) {
                // No entry yet: one named for the viewer is added, the heart turns on and the
                // insert is sent. praise() fills in the entry's server id later.
                praise = new PraiseList();
                praise.setApplyUserName(mCurrentUser.getTrueName());
                praise.setApplyUserID(mCurrentUser.getUserID());
                praiseLists.add(praise);
                praiseView.setImageResource(R.drawable.heart_on);
                // 重绘视图
                redraw(log, bottomLayout, 0);
                // 发送点赞的请求
                praise(log, praise);
            } else {
                // Already praised: the entry is removed and a delete is requested. That delete
                // only goes out if the entry already has its server id.
                praiseView.setImageResource(R.drawable.heart_no_praise);
                praiseLists.remove(praise);
                redraw(log, bottomLayout, 0);
                cancelPraise(praise);
            }
        }
    }

    /**
     * 给视图添加点赞数据的效果
     */
    private void setPraiseView(List<PraiseList> praiseLists, ImageView praiseView) {
        // Same lookup as PraiseClick but read-only. A null or empty list shows the heart off.
        PraiseList praise = null;
        if (praiseLists != null) {
            for (int i = 0; i < praiseLists.size(); i++) {
                PraiseList p = praiseLists.get(i);
                // 查找当前用户是否已经点过赞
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

    /**
     * 点赞网络请求
     */
    private void praise(final BaseWork w, final PraiseList praise) {
        // PlusUserID is the work's author, ContentID the work's journal id and ApplyUserID the
        // viewer.
        Map<String, String> map = Http.convertMap(new String[]{"PlusUserID", "CompanyID", "ContentID", "PraiseScore", // 点赞分数
                        "Type",
                        "Status", // 状态
                        "ApplyUserID", "PraiseType"},
                w.getUserID() + "", // plus_user_id
                UserManager.getUser().getEnterpriseBasicInfoID() + "", w.getUserJournalID() + "", "1", "2", "1",
                UserManager.getUser().getUserID() + "", "1");

        Http.getInstance().requestStream(map, "uc.user.insertuserpraise", new Http.SuccessJson() {
            @Override
            public void success(JSONObject json) {
                if (praise != null) {
                    // The server's result becomes the entry's id, which cancelPraise needs before
                    // it can send a delete.
                    praise.setUserPraiseID(json.optInt("result"));
                    L.d(" 返回的 ID =" + praise.getUserPraiseID());
                    // Taken back while this was on its way: cancelPraise had no id then.
                    if (!w.getPraiseList().contains(praise)) {
                        cancelPraise(praise);
                    }
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String msg) {
                ToastUtils.toast(msg);
            }
        });
    }

    /**
     * 取消点赞
     */
    private void cancelPraise(final PraiseList praise) {
        // Without its id yet, the praise is deleted by praise() once the id comes back.
        if (praise.getUserPraiseID() == 0) {
            return;
        }
        // Deletes by the id the insert returned. Both callbacks ignore the outcome, because the
        // caller has already changed the local list.
        Map<String, String> map = Http.convertMap(new String[]{"UserPraiseID"}, praise.getUserPraiseID() + "");
        Http.getInstance().requestStream(map, "uc.user.deleteuserpraisebyid", new Http.SuccessJson() {
            @Override
            public void success(JSONObject json) {

            }
        }, new Http.Failure() {
            @Override
            public void failure(String msg) {

            }
        });
    }

    /**
     * 绘制视图
     *
     * @param flag 1 表示点赞类条目，隐藏点赞栏
     */
    @SuppressLint("NewApi")
    private void redraw(BaseWork log, LinearLayout bottom, int flag) {
        // The three views are looked up inside the passed bar on each call, so redraw works on
        // whichever row holds that bar now.
        RelativeLayout praiseLayout = (RelativeLayout) bottom.findViewById(R.id.rl_praise_layout);
        LinearLayout commentLayout = (LinearLayout) bottom.findViewById(R.id.ll_comment_layout);
        TextView praiseContent = (TextView) bottom.findViewById(R.id.praise_content);

        final List<PraiseList> praiseList = log.getPraiseList();
        final List<CommentList> commentList = log.getCommentList();

        // The bar gets its background only when there is at least one praise or comment. Otherwise
        // the else branch clears it and hides both parts.
        if ((praiseList != null && praiseList.size() != 0) || (commentList != null && commentList.size() != 0)) {
            bottom.setBackgroundResource(R.drawable.commend_bg);

            if (praiseList != null && praiseList.size() > 0) {
                praiseLayout.setVisibility(View.VISIBLE);
                // Names are joined with "、" and the trailing separator is cut off, so entries A
                // and B give "A、B、", shown as "A、B". The loop runs only for a non-empty list, so
                // the cut never goes below zero.
                String praise = "";
                for (PraiseList p : praiseList)
                    praise += p.getApplyUserName() + "、";

                praiseContent.setText(praise.substring(0, praise.length() - 1));
            } else {
                praiseLayout.setVisibility(View.GONE);
            }

            if (commentList != null && commentList.size() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
                // Old comment views are removed first; without this, each redraw of a reused bar
                // would stack another copy of every comment.
                commentLayout.removeAllViews();

                for (final CommentList c : commentList) {
                    // Each comment gets its own TextView. Tapping it starts a reply to its author
                    // at the work's row, which is the work's index in mTalkData plus one for the
                    // header.
                    final TextView comment = getCommentTextView(c);
                    // 点击评论回复
                    comment.setOnClickListener(new CommentClick(log, c.getCreateUserID(), c.getCreateUser(), mTalkData.indexOf(log) + 1));
                    // 给评论设置背景
                    comment.setBackgroundResource(R.drawable.comment_bg_selector);
                    // Praise rows swap in the second selector; it is set after the first, so it
                    // wins.
                    if (flag == 1)
                        comment.setBackgroundResource(R.drawable.comment_bg_selector2);
                    // 长按文字显示操作的对话框
                    comment.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Receives the whole list and bar, so a delete can update both.
                            showDialog(c, commentList, log, bottom, flag);
                            return true;
                        }
                    });
                    // 表示添加该评论
                    commentLayout.addView(comment);
                }
            } else {
                commentLayout.setVisibility(View.GONE);
            }
        } else {
            bottom.setBackground(null);
            praiseLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }

        // Comes after the branches above, so it overrides them for praise rows. The praise bar is
        // always hidden, and the background is praise_commend_bg when there are comments and none
        // when there are not.
        if (flag == 1) {
            praiseLayout.setVisibility(View.GONE);
            bottom.setBackgroundResource(R.drawable.praise_commend_bg);
            if (commentList == null || commentList.size() == 0)
                bottom.setBackground(null);
        }
    }

    private TextView getCommentTextView(CommentList c) {
        TextView tv = new TextView(mContext);
        // length is the author name's length and ends the first coloured span.
        int length = c.getCreateUser().length();
        // Reply form only when the comment names both a target user id and a name. Otherwise the
        // text is the author, a colon and the comment.
        if (c.getCommentUser() != 0 && c.getCommentUserName() != null) {
            // Each literal backslash-n pair in the stored text becomes a real line break.
            String str_content = c.getCreateUser() + "回复" + c.getCommentUserName() + ":" + c.getCommentDesc().replace("\\n", "\n");
            SpannableStringBuilder builder = new SpannableStringBuilder(str_content);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(9, 112, 183));
            // Two span objects, because setting the same span object again moves it instead of
            // adding a second range.
            ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(Color.rgb(9, 112, 183));
            // The second span starts after the two characters of "回复". With author "AB" and target
            // "CDE", the text "AB回复CDE:hi" is coloured from 0 to 2 and from 4 to 7.
            builder.setSpan(blueSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 给回复的对象添加颜色
            builder.setSpan(blueSpan1, length + 2, c.getCommentUserName().length() + length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv.setText(builder);
        } else {
            String str_content = c.getCreateUser() + ":" + c.getCommentDesc().replace("\\n", "\n");
            SpannableStringBuilder builder = new SpannableStringBuilder(str_content);
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.rgb(9, 112, 183));
            builder.setSpan(blueSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        // Comment text is fixed at 12sp, whatever size the body text uses.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        return tv;
    }

    /**
     * Builds an action sheet for one comment. Anyone can copy it, and only its author can delete
     * it.
     */
    private void showDialog(final CommentList c, final List<CommentList> commentList, final BaseWork log, final LinearLayout bottom, final int flag) {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.builder().setTitle("操作: " + c.getCreateUser() + "的评论").setCancelable(false).setCanceledOnTouchOutside(true);
        // 复制功能
        dialog.addSheetItem("复制", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(int which) {
                // Uses the older android.text.ClipboardManager, which takes plain text, with the
                // same line-break unescaping as the displayed comment.
                ClipboardManager cmb = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(c.getCommentDesc().replace("\\n", "\n"));
                ToastUtils.toast("已复制到粘贴板");
            }
        });

        // Compared with the signed-in user read fresh from UserManager, not with mCurrentUser.
        if (UserManager.getUser().getUserID() == c.getCreateUserID()) {// 是自己的评论
            dialog.addSheetItem(
                    "删除",
                    ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // 删除本地的数据
                            final int index = commentList.indexOf(c);
                            // The index is taken before removal, so a failed request can reinsert
                            // the comment at its old place.
                            commentList.remove(c);
                            // 刷新界面
                            redraw(log, bottom, flag);
                            // The comment is already gone from the list and the screen when this
                            // request is sent. A failed request puts it back where it was.
                            Map<String, String> map = Http.convertMap(
                                    new String[]{"JournalCommentID"},
                                    c.getUserJournalCommentID() + "");
                            Http.getInstance().requestStream(map,
                                    "uc.user.deleteuserjournalcomment",
                                    new Http.SuccessJson() {

                                        @Override
                                        public void success(JSONObject json) {
                                            ToastUtils.toast("删除成功");
                                        }
                                    }, new Http.Failure() {

                                        @Override
                                        public void failure(String msg) {
                                            commentList.add(index, c);
                                            // notifyDataSetChanged rebinds the visible rows, and
                                            // getView's redraw then shows the restored comment.
                                            notifyDataSetChanged();
                                            ToastUtils.toast(msg);
                                        }
                                    });
                        }
                    });
        }
        dialog.show();
    }

}
