/*
 * Shows the company's posts in a paged, pull-to-refresh list and lets the user comment on a post
 * or reply to a commenter. getTalkData shows a loading dialog and calls getListViewData, whose
 * callbacks hide the dialog. On success, refreshSuccess merges the Items array into mData and
 * resets PraiseAdapter. A comment tap from the adapter opens the input bar and binds the send
 * button to a commentClick for that post. The first scroll-state change afterwards closes the bar
 * and hands scrolling to the list, which fades the top view by scroll distance.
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
import com.tormeria.diligent.diligent.ui.adapter.praise.PraiseAdapter;
import com.tormeria.diligent.diligent.ui.widget.listview.XListView;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 说说
 */
public class TalkActivity extends ListViewActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private LinearLayout mBack_iv;
    private TextView mTitle;
    private PraiseAdapter mAdapter;
    /**
     * Static reference to the most recently created instance. initView sets it, and nothing here
     * clears it.
     */
    public static TalkActivity instance = null;
    private LinearLayout mSendMsgLayout;
    private EditText mComment;
    private Button mSendmsg;
    /**
     * Fade target. It starts transparent, and the distance callback sets its alpha.
     */
    private View v;
    private View headerView;
    /**
     * The latest measured height of the first visible row, used as the fade divisor.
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
        instance = this;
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
        mTitle.setText("说说");
        getTalkData();
        mAdapter = new PraiseAdapter(mContext, mData);
        mXListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    private void getTalkData() {
        // The dialog shown here is hidden in both the success and the failure callback of
        // getListViewData.
        showDialog();
        getListViewData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mXListView.setOnScrollListener(this);
        mAdapter.setOnCommentListener(new PraiseAdapter.OnCommentListener() {
            @Override
            public void comment(int id, String TrueName, int type, int CreateUserID, int commentUserId, String content, int position) {
                // onScrollStateChanged gives the scroll listener to the list, so it must be taken
                // back here for the next scroll to close this bar.
                mXListView.setOnScrollListener(TalkActivity.this);
                mSendMsgLayout.setVisibility(View.VISIBLE);
                mComment.requestFocus();
                InputMethodManager manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                manager.showSoftInput(mComment, InputMethodManager.SHOW_FORCED);
                // Emptying the field runs the text watcher, which resets the send button's label
                // to 取消.
                mComment.setText("");
                // A commentUserId of 0 marks a comment on the post; any other value marks a reply,
                // and the hint names that user.
                if (commentUserId == 0) {
                    mComment.setHint("评论");
                }else {
                    mComment.setHint("回复：" + TrueName);
                }
                // A fresh listener per tap means the send button always targets the post tapped
                // last.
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
                // Text that trims to empty counts as empty. The label set here is what
                // commentClick checks before sending.
                if (!editable.toString().trim().equals("")) {
                    mSendmsg.setText("发送");
                }else {
                   mSendmsg.setText("取消");
                }
            }
        });

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // A scroll-state change always closes the bar: it hides the keyboard, hides the layout and
        // clears focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
        mSendMsgLayout.setVisibility(View.GONE);
        mComment.clearFocus();
        // After this hand-off, only a new comment tap returns scroll events to the activity.
        mXListView.setOnScrollListener(mXListView);
        mXListView.setDistanceListener(new XListView.DistanceTop() {
            @Override
            public void Distance(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When item 1 is the first visible item, child 0 is that row, and -getTop() is the
                // number of pixels it has scrolled above the top.
                if (firstVisibleItem==1){
                    View view = mXListView.getChildAt(0);
                    if (view != null){
                        int top = -view.getTop();
                        headerHeight = view.getHeight();
                        // For example, a 120-pixel row scrolled 30 pixels up gives an alpha of
                        // 0.25. Alpha is not set once the row has scrolled past its own height,
                        // and a zero height is skipped to avoid division by zero.
                        if (top <= headerHeight && headerHeight != 0){
                            v.setAlpha((top * 1.0f) / headerHeight);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    protected void getListViewData() {
        String companyId = getLoginUser().getEnterpriseBasicInfoID() + "";
        String Type = 4 + "";
        // Only the company ID, a fixed Type of 4, the page index and a page size of 15 are sent;
        // no UserID field.
        Map<String, String> map = Http.convertMap(new String[]{"CompanyID", "Type", "PageIndex", "PageSize"}
                , companyId, Type, mPageIndex + "", 15 + "");
        mHttp.requestStream(map, "uc.user.getuserjournalpagelist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                hideDialog();
                refreshSuccess(jsonObject, BaseWork.class);
            }

        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                hideDialog();
                // On failure, refreshFailure runs first and then the error text is shown as a
                // toast.
                refreshFailure(error);
                t(error);
            }
        });

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh empties mData and goes back to page 1 before fetching.
        mData.clear();
        mPageIndex = 1;
        getListViewData();
    }

    @Override
    protected synchronized void refreshSuccess(JSONObject jsonObject, Class cls) {
        onLoad();
        // 初始化数据
        loadEnd(Http.convertList(jsonObject.optJSONArray("Items"), cls, mData));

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

    /**
     * Remembers the post and reply target from one comment tap until the send button is pressed.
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
            // The bar is closed before the label is checked, so 取消 just dismisses it.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
            mSendMsgLayout.setVisibility(View.GONE);
            mComment.clearFocus();
            if (mSendmsg.getText().equals("发送")){

            final CommentList c = new CommentList();
            // The local comment uses the signed-in user and the unfiltered text. Reply fields are
            // filled only for a non-zero commentUserId.
            c.setCreateUserID(UserManager.getUser().getUserID());
            c.setCreateUser(UserManager.getUser().getTrueName());
            c.setCommentDesc(mComment.getText().toString());
            if (commentUserId != 0) {
                c.setCommentUser(commentUserId);
                c.setCommentUserName(TrueName);
            }
            // Adapter positions start at 1, so position 1 reads mData index 0.
            final BaseWork log = (BaseWork) mData.get(position - 1);
            if (log.getCommentList() == null) {
                log.setCommentList(new ArrayList<CommentList>());
            }
            // The comment is shown before the request finishes. Its server ID is filled in on
            // success; a failure takes it away.
            log.getCommentList().add(c);
            mAdapter.notifyDataSetChanged();

            // Line breaks are stripped from the text sent to the server but not from the shown
            // copy. CommentUser goes out as "0" for a plain comment.
            Map<String, String> map = Http.convertMap(new String[]{"CreateUserID", "CommentDesc", "UserJournalID", "Type", "CommentUser"},
                    UserManager.getUser().getUserID() + "", mComment.getText().toString().replace("\r", "").replace("\n", ""), id + "",
                    2 + "", commentUserId + "");
            Http.getInstance().requestStream(map, "uc.user.insertuserjournalcomment", new Http.SuccessJson() {
                @Override
                public void success(JSONObject jsonObject) {
                        // The server's "result" value becomes the comment's ID; optInt returns 0
                        // if it is missing.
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
