/*
 * Shows a paged list of work logs that can be filtered by person, log type and time, and lets the
 * user comment on an entry or reply to someone. Each of three filter views in a tab bar writes its
 * choice into fields, resets the page to 1, sets isClear and calls getListViewData.
 * getListViewData sends all of those fields to the server with a page size of 15. A response is
 * applied only when no other request is still pending, and it replaces the list when isClear is
 * set. Tapping comment on an entry opens an input bar whose send button is bound to that entry.
 * The new comment is added to the entry at once and removed if the request fails.
 */
package com.tormeria.diligent.diligent.ui.activity.worklog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.jauker.widget.BadgeView;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.BaseWork;
import com.tormeria.diligent.diligent.bean.CommentList;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.adapter.worklog.WorkTaskAdapter;
import com.tormeria.diligent.diligent.ui.widget.chooseview.ExpandTabView;
import com.tormeria.diligent.diligent.ui.widget.chooseview.ViewMiddle;
import com.tormeria.diligent.diligent.ui.widget.chooseview.ViewThreeLeft;
import com.tormeria.diligent.diligent.ui.widget.chooseview.ViewThreeRight;
import com.tormeria.diligent.diligent.ui.widget.listview.XListView;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

public class LookWorkTaskActivity extends ListViewActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private ExpandTabView expandTabView;
    private ViewThreeLeft viewThreeLeft;
    private ViewMiddle viewMiddle;
    private ViewThreeRight viewRight;
    /**
     * The order here sets each tab's index: 0 is the person filter, 1 the log type and 2 the time.
     * getPositon relies on this order to find which title to change.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private LinearLayout mBack;
    /**
     * ChooseUSERID, ChooseDepartID and ChooseType start at 0 and are sent as they are until a
     * filter sets them.
     */
    private int ChooseUSERID;
    private int ChooseDepartID;
    private int ChooseType;
    /**
     * Year, Month and ChooseDate are sent as empty strings until the time filter sets them. That
     * filter fills either Year (and maybe Month) or ChooseDate, never both.
     */
    private String Year = "";
    private String Month = "";
    private String ChooseDate = "";
    private Calendar calendar = Calendar.getInstance();
    private BadgeView badgeView;
    private int Notice_Num = 0;
    private LinearLayout mSendMsgLayout;
    private EditText mComment;
    private Button mSendmsg;
    /**
     * Set to the current activity in initData.
     */
    public static LookWorkTaskActivity instance = null;
    private TextView mNoContent_tv;
    /**
     * This field and mLayoutLookworktaskXl are filled by the view injector, not by f(...).
     */
    @InjectView(R.id.layout_reload)
    LinearLayout mLayoutReload;
    @InjectView(R.id.layout_lookworktask_xl)
    RelativeLayout mLayoutLookworktaskXl;
    private ImageView mMsg_iv;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_looktaskwork;
    }

    @Override
    protected void initView() {
        expandTabView = f(R.id.expandtab_view);
        viewMiddle = new ViewMiddle(this);
        viewThreeLeft = new ViewThreeLeft(this);
        viewRight = new ViewThreeRight(this);
        mXListView = f(R.id.xlv_allwork);
        mSendMsgLayout = f(R.id.ll_send_msg_layout);
        mComment = f(R.id.et_comment);
        mSendmsg = f(R.id.btn_send_msg);
        mBack = f(R.id.title_back_ll);
        mMsg_iv = f(R.id.iv_home_page_msg);
        mNoContent_tv = f(R.id.taskwork_no);
        // The badge sits at the top right of the message icon; its count comes from the "Num"
        // extra in initData.
        badgeView = new BadgeView(mContext);
        badgeView.setTargetView(mMsg_iv);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        // Must run after the three filter views are created, because it puts them into mViewArray.
        initVaule();
    }

    //给数据赋初始值
    private void initVaule() {
        mViewArray.add(viewThreeLeft);
        mViewArray.add(viewMiddle);
        mViewArray.add(viewRight);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("全部人员");
        mTextArray.add("日志类型");
        mTextArray.add("全部时间");
        // Each title is paired with the view at the same index.
        expandTabView.setValue(mTextArray, mViewArray);
        // Tab 0 is then retitled, so it shows different text from the one passed to setValue.
        expandTabView.setTitle("全体员工", 0);
        expandTabView.setTitle("日志类型", 1);
        expandTabView.setTitle("全部时间", 2);
    }

    //滚动
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change in scroll state closes the comment bar and the keyboard.
        mSendMsgLayout.setVisibility(View.GONE);
        mComment.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
        // Hands scroll events back to the list itself, so this activity sees only the first scroll
        // after a comment opens the bar. The comment callback registers the activity again.
        mXListView.setOnScrollListener(mXListView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    //监听事件初始化
    @SuppressLint("NewApi")
    @Override
    protected void initEvent() {
        super.initEvent();
        // The cast below requires mAdapter to already hold a WorkTaskAdapter when this runs.
        mXListView.setOnScrollListener(this);
        ((WorkTaskAdapter) mAdapter).setOnCommentListener(new WorkTaskAdapter.OnCommentListener() {
            @Override
            public void comment(int id, String TrueName, int type, int CreateUserID, int commentUserId, String content, int position) {
                // Registers the activity again so the next scroll closes this bar.
                mXListView.setOnScrollListener(LookWorkTaskActivity.this);
                mSendMsgLayout.setVisibility(View.VISIBLE);
                // 触发EditText获取焦点
                mComment.requestFocus();
                // 调出软键盘
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(mComment, InputMethodManager.SHOW_FORCED);
                // Clearing the text triggers afterTextChanged, which turns the button label into
                // the cancel text.
                mComment.setText("");
                // A commentUserId of 0 means a comment on the log itself; any other value is a
                // reply to TrueName.
                if (commentUserId == 0) {
                    mComment.setHint("评论");
                } else {
                    mComment.setHint("回复：" + TrueName);
                }
                // Each tap sets a new listener over the old one, so sending always targets the
                // entry tapped last.
                mSendmsg.setOnClickListener(new commentClick(id, TrueName, type, CreateUserID, commentUserId, content, position));
            }
        });

        //文本监听
        mComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label doubles as state: commentClick compares it to decide whether to send.
                // Text that is only whitespace counts as empty.
                if (!s.toString().trim().equals("")) {
                    mSendmsg.setText("发送");
                } else {
                    mSendmsg.setText("取消");
                }
            }
        });


        //个人筛选事件
        viewThreeLeft.setOnSelectListener(new ViewThreeLeft.OnSelectListener() {

            @Override
            public void getValue(String showText, int DepartID, String Name, int ChooseUserID) {
                // Closes the popup and puts the chosen text on this tab's title.
                onRefresh(viewThreeLeft, showText);
                ChooseUSERID = ChooseUserID;
                ChooseDepartID = DepartID;
                // With isClear set, the next applied response replaces the list instead of adding
                // to it, starting again from page 1.
                isClear = true;
                mPageIndex = 1;
                getListViewData();
            }
        });


        //日志筛选事件
        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void getValue(String planType, String showText) {
                onRefresh(viewMiddle, showText);
                isClear = true;
                // Throws NumberFormatException if planType is not an integer string.
                ChooseType = Integer.parseInt(planType);
                mPageIndex = 1;
                getListViewData();
            }
        });

        //时间筛选事件
        viewRight.setOnSelectListener(new ViewThreeRight.OnSelectListener() {

            @Override
            public void getValue(String showText, int yearPosition, int monthPosition, int dayPosition) {
                // yearPosition 0 means all time: every time filter is cleared.
                if (yearPosition == 0) {
                    onRefresh(viewRight, showText);
                    Year = "";
                    Month = "";
                    ChooseDate = "";
                    isClear = true;
                    mPageIndex = 1;
                    getListViewData();
                } else {
                    // Index 1 is the current year and index 2 the year before, so yearPosition
                    // picks Y or Y-1 for current year Y.
                    ArrayList groups = new ArrayList();
                    groups.clear();
                    int year = calendar.get(Calendar.YEAR);
                    // Index 0 is never read here, because yearPosition 0 is handled in the branch
                    // above.
                    groups.add(" 全部 ");
                    groups.add(year + "");
                    groups.add((year - 1) + "");
                    // A month position of 0 filters by the whole chosen year.
                    if (monthPosition == 0) {
                        onRefresh(viewRight, showText);
                        Year = (String) groups.get(yearPosition);
                        Month = "";
                        ChooseDate = "";
                        isClear = true;
                        mPageIndex = 1;
                        getListViewData();
                    } else {
                        if (dayPosition == 0) {
                            onRefresh(viewRight, showText);
                            Year = (String) groups.get(yearPosition);
                            // monthPosition is used as the month number, e.g. 3 becomes "3".
                            Month = monthPosition + "";
                            ChooseDate = "";
                            isClear = true;
                            mPageIndex = 1;
                            getListViewData();
                        } else {
                            // A specific day is sent as PlanDate using the shown text, with Year
                            // and Month cleared.
                            onRefresh(viewRight, showText);
                            Year = "";
                            Month = "";
                            ChooseDate = showText;
                            isClear = true;
                            mPageIndex = 1;
                            getListViewData();
                        }
                    }
                }
            }
        });

        mBack.setOnClickListener(this);

        mMsg_iv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        instance = this;
        mNoContent_tv.setVisibility(View.GONE);
        // When offline, no request is made and the reload layout is shown instead.
        if (isNetworkAvailable(this)) {
            getWorkLogData();
        } else {
            mLayoutReload.setVisibility(View.VISIBLE);
        }
        // If the extra is missing, the count is 0.
        Notice_Num = getIntent().getIntExtra("Num", 0);
        badgeView.setBadgeCount(Notice_Num);
        mAdapter = new WorkTaskAdapter(this, mData, 0);
        mXListView.setAdapter(mAdapter);
    }


    private void getWorkLogData() {
        getListViewData();
    }

    public void resetNotice() {
        badgeView.setBadgeCount(0);
    }

    //获取网络数据
    @Override
    protected void getListViewData() {
        // Each call shows the dialog and counts one more request in flight.
        showDialog();
        requestCount += 1;
        // convertMap pairs the keys with the values that follow, by position. Type is fixed at
        // "1", PageIndex is the current page and PageSize is "15".
        Map<String, String> map = Http.convertMap(new String[]{"CompanyID", "UserID", "Type", "PlanDate", "PlanType", "DepartmentID", "UserLevel", "Year", "Month", "PageIndex", "PageSize"}, UserManager.getUser().getEnterpriseBasicInfoID() + "", ChooseUSERID + "", "1", ChooseDate, ChooseType + "", ChooseDepartID + "", UserManager.getUser().getUserLevel() + "", Year, Month, mPageIndex + "", "15");
        d("筛选参数     =" + map.toString());
        mHttp.requestStream(map, "uc.user.getuserjournalpagelist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                requestCount -= 1;
                // Responses that arrive while another request is still pending are dropped, and so
                // are their results.
                if (requestCount == 0) {
                    // Old items are cleared before refreshSuccess adds the new page, but only for
                    // a fresh filter or first page.
                    if (mData != null && isClear) {
                        mData.clear();
                        hideDialog();
                    }
                    isClear = false;
                    hideDialog();
                    refreshSuccess(jsonObject, BaseWork.class);
                    // The empty-state text is shown when no items remain after the response is
                    // applied.
                    if (mData == null || mData.size() == 0) {
                        mNoContent_tv.setVisibility(View.VISIBLE);
                    } else {
                        if (mData != null && mData.size() > 0) {
                            mNoContent_tv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                // A failed request is no longer in flight.
                requestCount -= 1;
                hideDialog();
                // isClear is left set, so a later successful load still replaces the list.
                mLayoutReload.setVisibility(View.VISIBLE);
            }
        });

    }


    //筛选刷新
    private void onRefresh(View view, String showText) {
        // The popup is closed first, whether or not the title changes.
        expandTabView.onPressBack();
        int position = getPositon(view);
        // A view that is not in mViewArray gives -1 and leaves every title unchanged. An equal
        // title is not set again.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }

    }

    //获取筛选位置
    private int getPositon(View tView) {
        // Compares by identity, not equals, so only the exact filter instances match.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    //返回事件
    @Override
    public void onBackPressed() {
        // If onPressBack() returns true the activity stays open; if it returns false the activity
        // finishes.
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_ll:
                finish();
                break;
            case R.id.iv_home_page_msg:
                start(LookWorkMsgActivity.class);
                break;
        }
    }

    //重新加载事件
    public void clickReLoad(View v) {
        mLayoutReload.setVisibility(View.GONE);
        // Calls the inherited no-argument onRefresh, not the two-argument filter helper above.
        onRefresh();
    }


    //点击评论
    class commentClick implements View.OnClickListener {
        private int id;
        private String TrueName;
        private int type;
        private int CreateUserID;
        private int commentUserId;
        private String content;
        /**
         * Indexes mData to find the log that receives the local copy of the comment.
         */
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
        public void onClick(View v) {
            // The bar and keyboard always close first, so tapping with the cancel label only
            // dismisses them.
            mSendMsgLayout.setVisibility(View.GONE);
            mComment.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
            if (mSendmsg.getText().equals("发送")) {
                final CommentList c = new CommentList();
                c.setCreateUserID(UserManager.getUser().getUserID());
                c.setCreateUser(UserManager.getUser().getTrueName());
                c.setCommentDesc(mComment.getText().toString());
                // The reply target is recorded only when replying to a user.
                if (commentUserId != 0) {
                    c.setCommentUser(commentUserId);
                    c.setCommentUserName(TrueName);
                }
                // Adds the comment to the local list before the request, so it shows at once; a
                // failure takes it away.
                final BaseWork log = (BaseWork) mData.get(position);
                if (log.getCommentList() == null) {
                    log.setCommentList(new ArrayList<CommentList>());
                }
                log.getCommentList().add(c);

                mAdapter.notifyDataSetChanged();
                // Carriage returns and line feeds are stripped from the text sent to the server.
                // The local copy built above keeps them.
                Map<String, String> map = Http.convertMap(new String[]{"CreateUserID", "CommentDesc", "UserJournalID", "Type", "CommentUser"},
                        UserManager.getUser().getUserID() + "", mComment.getText().toString().replace("\r", "").replace("\n",""), id + "", "1", commentUserId + "");
                Http.getInstance().requestStream(map, "uc.user.insertuserjournalcomment", new Http.SuccessJson() {

                    @Override
                    public void success(JSONObject jsonObject) {
                        // The server's new comment id is read from "result"; optInt gives 0 if
                        // that key is missing.
                        c.setUserJournalCommentID(jsonObject.optInt("result"));//设置Id
                    }
                }, new Http.Failure() {

                    @Override
                    public void failure(String error) {
                        // Undoes the local add so the list matches what the server holds, then
                        // shows the error.
                        log.getCommentList().remove(c);
                        mAdapter.notifyDataSetChanged();
                        t(error);
                    }
                });

            } else if (mSendmsg.getText().equals("取消")) {
            }
        }
    }
}
