/*
 * Lists posts fetched with the signed-in user's company and user IDs in a paged list, and lets the
 * user comment on a post or reply to a commenter from an input bar. getListViewData asks the
 * server for one page of posts. refreshSuccess passes the reply through Http.convertList with
 * mData and hands the rows to MyTalkAdapter. A comment tap in the adapter opens the bar and binds
 * the send button to a new commentClick that holds that post's details. The button's label, set by
 * a text watcher, decides whether a tap sends or only closes the bar. The next scroll-state change
 * closes the bar and gives scroll events back to the list, whose distance callback fades the top
 * view.
 */
package com.tormeria.diligent.diligent.ui.activity.praise;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.BaseWork;
import com.tormeria.diligent.diligent.bean.CommentList;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.adapter.praise.MyTalkAdapter;
import com.tormeria.diligent.diligent.ui.widget.listview.XListView;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class MyPraiseActivity extends ListViewActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private LinearLayout mBack_iv;
    private TextView mTitle;
    private MyTalkAdapter mAdapter;

    private LinearLayout mSendMsgLayout;
    private EditText mComment;
    private Button mSendmsg;
    /**
     * Top view that starts fully transparent; its alpha later follows how far the list's first row
     * has scrolled out of sight.
     */
    private View v;
    /**
     * Height of the first visible row. It is read again on every distance callback and used as the
     * divisor for the fade.
     */
    private int headerHeight;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_praise;
    }

    @Override
    protected void initView() {
        v = findViewById(R.id.v);
        v.setAlpha(0);
        mTitle = f(R.id.tv_title);
        mBack_iv = f(R.id.title_back_ll1);
        mBack_iv.setOnClickListener(this);
        mTitle = f(R.id.tv_title1);

        mXListView = f(R.id.mXlistView);
        mSendMsgLayout = f(R.id.ll_send_msg_layout);
        mComment = f(R.id.et_comment);
        mSendmsg = f(R.id.btn_send_msg);
    }

    @Override
    protected void initData() {
        super.initData();
        mTitle.setText("个人中心");
        getTalkData();
        mAdapter = new MyTalkAdapter(mContext, mData);
        mXListView.setAdapter(mAdapter);
    }

    private void getTalkData() {
        getListViewData();

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mXListView.setOnScrollListener(this);
        // Each tap on a post's comment control opens the input bar for that post.
        mAdapter.setOnCommentListener(new MyTalkAdapter.OnCommentListener() {
            @Override
            public void comment(int id, String TrueName, int type, int CreateUserID, int commentUserId, String content, int position) {
                // The activity takes the scroll listener back here because onScrollStateChanged
                // hands it to the list. Without this, a scroll would not close a newly opened bar.
                mXListView.setOnScrollListener(MyPraiseActivity.this);
                mSendMsgLayout.setVisibility(View.VISIBLE);
                mComment.requestFocus();
                InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                manager.showSoftInput(mComment, InputMethodManager.SHOW_FORCED);
                // Clearing the text runs the watcher below, so the send button reads 取消 until the
                // user types something other than blanks.
                mComment.setText("");
                // A commentUserId of 0 means a comment on the post itself. Any other value means a
                // reply to that user, who is named in the hint.
                if (commentUserId == 0) {
                    mComment.setHint("评论");
                }else {
                    mComment.setHint("回复：" + TrueName);
                }
                // Each tap creates a new listener that replaces the last one, so the send button
                // acts on the post and reply target of the most recent tap.
                mSendmsg.setOnClickListener(new commentClick(id, TrueName, type, CreateUserID, commentUserId, content, position));
            }
        });

        mComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty: "  " gives 取消 and " a " gives 发送.
                // commentClick reads this label to decide whether to send.
                if (!editable.toString().trim().equals("")) {
                    mSendmsg.setText("发送");
                }else {
                    mSendmsg.setText("取消");
                }
            }
        });

    }

    @Override
    protected void getListViewData() {
        // All request values are strings: the account's company and user IDs, a fixed Type of 4,
        // the current page index and a page size of 15.
        String companyId = getLoginUser().getEnterpriseBasicInfoID() + "";
        String Type = 4 + "";
        Map<String, String> map = Http.convertMap(
                new String[]{"CompanyID", "UserID", "Type", "PageIndex", "PageSize"}
                , companyId, UserManager.getUser().getUserID() + "", Type, mPageIndex + "", 15 + "");
        mHttp.requestStream(map, "uc.user.getuserjournalpagelist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                refreshSuccess(jsonObject, BaseWork.class);
            }

        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                // On a failed request the empty-list message appears only when nothing is loaded
                // yet; rows already shown stay as they are.
                if (mData == null || mData.size() == 0) {
                    loadEndText("您未发表说说");
                }
            }
        });

    }

    @Override
    protected synchronized void refreshSuccess(JSONObject jsonObject, Class cls) {
        // The empty check below runs after loadEnd, so it sees mData as updated from this reply's
        // Items array.
        onLoad();
        // 初始化数据
        loadEnd(Http.convertList(jsonObject.optJSONArray("Items"), cls, mData));
        if (mData == null || mData.size() == 0) {
            loadEndText("您未发表说说");
        }
        mAdapter.resetData(mData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_ll1:
                finish();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Any change of scroll state closes the input bar: it hides the keyboard, hides the bar
        // and drops focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
        mSendMsgLayout.setVisibility(View.GONE);
        mComment.clearFocus();
        // From here the activity gets no scroll events until the next comment tap, and the list's
        // own listener drives the distance callback set below.
        mXListView.setOnScrollListener(mXListView);
        mXListView.setDistanceListener(new XListView.DistanceTop() {
            @Override
            public void Distance(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The fade applies only while item 1 is the first visible item. Child 0 is then
                // that row, and -getTop() is how many pixels of it lie above the list's top edge.
                if (firstVisibleItem==1){
                    View view = mXListView.getChildAt(0);
                    if (view != null){
                        int top = -view.getTop();
                        headerHeight = view.getHeight();
                        // For example, a 200-pixel row scrolled up by 50 pixels gives an alpha of
                        // 50/200 = 0.25. The bounds check keeps alpha at or below 1, and the
                        // non-zero check avoids dividing by zero.
                        if (top <= headerHeight && headerHeight != 0){
                            v.setAlpha((top * 1.0f) / headerHeight);
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds the target of one comment tap (post id, reply user and name, adapter position) so the
     * send button can post to it later.
     */
    class commentClick implements View.OnClickListener {
        private int id;
        private String TrueName;
        private int type;
        private int CreateUserID;
        private int commentUserId;
        private String content;
        private int position;

        public commentClick(int id, String TrueName, int type, int CreateUserID, int commentUserId, String content, int position) {
            this.id = id;
            this.TrueName = TrueName;
            this.type = type;
            this.CreateUserID = CreateUserID;
            this.commentUserId = commentUserId;
            this.content = content;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // The bar closes whatever the label says, so a tap while the button reads 取消 only
            // dismisses it.
            mSendMsgLayout.setVisibility(View.GONE);
            mComment.clearFocus();
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
            if (mSendmsg.getText().equals("发送")){

                final CommentList c = new CommentList();
                // The local comment is built from the signed-in user and the raw text. Reply
                // fields are set only when commentUserId is non-zero.
                c.setCreateUserID(UserManager.getUser().getUserID());
                c.setCreateUser(UserManager.getUser().getTrueName());
                c.setCommentDesc(mComment.getText().toString());
                if (commentUserId != 0) {
                    c.setCommentUser(commentUserId);
                    c.setCommentUserName(TrueName);
                }
                // position counts from 1, so position 1 maps to mData index 0.
                final BaseWork log = (BaseWork) mData.get(position - 1);
                if (log.getCommentList() == null) {
                    log.setCommentList(new ArrayList<CommentList>());
                }
                // The comment is added to the list and shown before the server answers. It
                // receives its server ID in the success callback; a failed request takes it away.
                log.getCommentList().add(c);
                mAdapter.notifyDataSetChanged();

                // The sent text has carriage returns and line feeds removed, while the local copy
                // keeps them. CommentUser is sent even when it is 0.
                Map<String, String> map = Http.convertMap(new String[]{"CreateUserID", "CommentDesc", "UserJournalID", "Type", "CommentUser"},
                        UserManager.getUser().getUserID() + "", mComment.getText().toString().replace("\r", "").replace("\n", ""), id + "",
                        2 + "", commentUserId + "");
                Http.getInstance().requestStream(map, "uc.user.insertuserjournalcomment", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        // optInt gives 0 when the reply has no "result" field.
                        c.setUserJournalCommentID(jsonObject.optInt("result"));

                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String s) {
                        log.getCommentList().remove(c);
                        mAdapter.notifyDataSetChanged();
                        t(s);
                    }
                });
            }else if (mSendmsg.getText().equals("取消")){
            }
        }
    }


}
