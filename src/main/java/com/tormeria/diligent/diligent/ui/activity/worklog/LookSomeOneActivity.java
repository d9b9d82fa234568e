/*
 * Shows a paged, filterable list of another user's work log entries and lets the viewer comment on
 * them or reply inside them. The viewed user's id and name come from the launching intent. Two
 * dropdown filters, log type and time, set ChooseType, Year, Month and ChooseDate, go back to page
 * 1, mark the list for clearing and call getListViewData, which sends every filter to the server.
 * A static counter lets a success response change the list only when no other request is still
 * outstanding. Tapping comment in a row opens the input bar and gives the send button a
 * commentClick that carries that row's data.
 */
package com.tormeria.diligent.diligent.ui.activity.worklog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.tormeria.diligent.diligent.ui.adapter.worklog.WorkTaskAdapter;
import com.tormeria.diligent.diligent.ui.widget.chooseview.ExpandTabView;
import com.tormeria.diligent.diligent.ui.widget.chooseview.ViewMiddle;
import com.tormeria.diligent.diligent.ui.widget.chooseview.ViewThreeRight;
import com.tormeria.diligent.diligent.ui.widget.listview.XListView;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 查看他人工作日志
 */
public class LookSomeOneActivity extends ListViewActivity implements View.OnClickListener,AbsListView.OnScrollListener {

    /**Title*/
    private LinearLayout mBack;
    private TextView mNoContent_tv,mTitle_tv;

    private LinearLayout mSendMsgLayout;
    private EditText mComment;
    private Button mSendmsg;

    /**
     * Id of the user whose logs are listed, sent as UserID; 0 when the intent has no "ID" extra.
     */
    private int USERID;
    private ExpandTabView expandTabView;
    private ArrayList<View> mViewArray = new ArrayList<>();

    private ViewMiddle viewMiddle;
    private ViewThreeRight viewRight;


    /**
     * Sent as PlanType; stays 0 until a log type is picked.
     */
    private int  ChooseType;
    /**
     * Time filter values sent with every request. After a time selection at most one group is set:
     * Year alone, Year with Month, or ChooseDate alone. All three are empty for all time.
     */
    private String Year ="";
    private String Month = "";
    private String ChooseDate = "";
    /**判断是否重新刷新数据*/
    boolean isClear = false;
    /** 全局请求开关计数*/
    public volatile static int requestCount = 0;

    /**
     * Created with the activity, so the year list built in the time listener uses the year at
     * creation.
     */
    private Calendar calendar = Calendar.getInstance();
    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_looksomeonework;
    }

    @Override
    protected void initView() {
        expandTabView = f(R.id.expandtab_view);
        viewMiddle = new ViewMiddle(this);
        viewRight = new ViewThreeRight(this);

        mXListView = f(R.id.xlv_allwork);

        mSendMsgLayout = f(R.id.ll_send_msg_layout);
        mComment = f(R.id.et_comment);
        mSendmsg = f(R.id.btn_send_msg);

        mBack = f(R.id.title_back_ll);
        mNoContent_tv = f(R.id.taskwork_no);

        mTitle_tv = f(R.id.tv_title);
        // Must run after viewMiddle and viewRight are built, because it puts them into mViewArray.
        initVaule();
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        USERID = intent.getIntExtra("ID", 0);
        String str_NAME =intent.getStringExtra("NAME");

        // A missing NAME extra shows as "null" before the suffix, through Java string
        // concatenation.
        mTitle_tv.setText(str_NAME+"任务列表");

        mNoContent_tv.setVisibility(View.GONE);
        getWorkLogData();

        // The adapter is built on mData, the same list the success handler clears and commentClick
        // reads by row position.
        mAdapter = new WorkTaskAdapter(this,mData,0);
        mXListView.setAdapter(mAdapter);
    }

    private void getWorkLogData() {
        getListViewData();
    }

    /**
     * 顶部成员赋值
     */
    private void initVaule(){

        // Insertion order gives the tab indexes, 0 for type and 1 for time, which getPositon and
        // setTitle depend on.
        mViewArray.add(viewMiddle);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("日志类型");
        mTextArray.add("全部时间");
        expandTabView.setValue(mTextArray, mViewArray);
        expandTabView.setTitle("日志类型", 0);
        expandTabView.setTitle("全部时间", 1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll state change closes the comment bar and keyboard. Scroll events then go back
        // to the XListView, so this activity gets none until the next comment tap registers it
        // again.
        mSendMsgLayout.setVisibility(View.GONE);
        mComment.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
        mXListView.setOnScrollListener(mXListView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @SuppressLint("NewApi")
    @Override
    protected void initEvent() {
        super.initEvent();
        // Starts as the scroll listener, so the first scroll also hides the comment bar.
        mXListView.setOnScrollListener(this);



        ((WorkTaskAdapter)mAdapter).setOnCommentListener(new WorkTaskAdapter.OnCommentListener() {
            @Override
            public void comment(int id, String TrueName, int type, int CreateUserID, int commentUserId, String content, int position) {
                // Registered again on each tap because onScrollStateChanged gives scrolling back
                // to the XListView; the next scroll then closes the bar.
                mXListView.setOnScrollListener(LookSomeOneActivity.this);

                mSendMsgLayout.setVisibility(View.VISIBLE);
                mComment.requestFocus();
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                manager.showSoftInput(mComment, InputMethodManager.SHOW_FORCED);
                // Clearing the text fires afterTextChanged, so the button reads "取消" until
                // something other than whitespace is typed.
                mComment.setText("");
                // commentUserId 0 is a plain comment on the log; any other value is a reply to
                // TrueName.
                if (commentUserId == 0) {
                    mComment.setHint("评论");
                } else {
                    mComment.setHint("回复：" + TrueName);
                }

                // Each tap replaces the send button's listener, so a send always acts on the row
                // tapped last.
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
            public void afterTextChanged(Editable s) {
                // The button label also works as state: commentClick reads it to choose between
                // posting and only closing the bar.
                if (!s.toString().trim().equals("")) {
                    mSendmsg.setText("发送");
                } else {
                    mSendmsg.setText("取消");
                }

            }
        });

        /**
         * 选择日志类型
         */
        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String planType, String showText) {
                // Closes the dropdown and shows the chosen text as the tab title before the
                // reload.
                onRefresh(viewMiddle, showText);
                isClear = true;
                // planType must be a numeric string, or parseInt throws before the request is
                // made.
                ChooseType = Integer.parseInt(planType);
                // A filter change reloads from page 1, and isClear makes the accepted response
                // empty mData first.
                mPageIndex = 1;
                getListViewData();
            }
        });

        /**
         * 选择全部时间
         */
        viewRight.setOnSelectListener(new ViewThreeRight.OnSelectListener() {

            @Override
            public void getValue(String showText, int yearPosition, int monthPosition, int dayPosition) {
                // Position 0 in the year column clears all three time filters.
                if (yearPosition == 0) {
                    onRefresh(viewRight, showText);
                    Year = "";
                    Month = "";
                    ChooseDate = "";
                    isClear = true;
                    mPageIndex = 1;
                    getListViewData();
                } else {

                    // Indexes match the time picker's first column: 0 is all, 1 is the current
                    // year, 2 is the year before. yearPosition must stay in 0..2 for groups.get.
                    ArrayList<String> groups = new ArrayList<>();
                    groups.clear();
                    int year = calendar.get(Calendar.YEAR);
                    groups.add(" 全部 ");
                    groups.add(year + "");
                    groups.add((year - 1) + "");

                    // monthPosition 0 selects a whole year. Otherwise it is the month number, e.g.
                    // yearPosition 1 and monthPosition 3 send this year with Month "3".
                    if (monthPosition == 0) {
                        onRefresh(viewRight, showText);
                        Year = groups.get(yearPosition);
                        Month = "";
                        ChooseDate = "";
                        isClear = true;
                        mPageIndex = 1;
                        getListViewData();
                    } else if (dayPosition == 0) {
                        onRefresh(viewRight, showText);
                        Year = groups.get(yearPosition);
                        Month = monthPosition + "";
                        ChooseDate = "";
                        isClear = true;
                        mPageIndex = 1;
                        getListViewData();
                    } else {
                        // A specific day is sent as PlanDate using showText as it stands; Year and
                        // Month are emptied so only the date applies.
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

        });
        mBack.setOnClickListener(this);

    }

    @Override
    protected void getListViewData() {
        // Being static, the count is shared by every instance of this activity. Each call adds
        // one, and each success or failure takes one away. Example: two filters picked quickly
        // raise it to 2; the first reply lowers it to 1 and is dropped, and the second lowers it
        // to 0 and is applied.
        requestCount++;
        showDialog();
        // Each value lines up with the key at the same index: Type is fixed at "1", PlanDate
        // carries ChooseDate and PageSize is 15.
        Map<String,String> map = Http.convertMap(
                new String[]{"CompanyID","UserID","Type","PlanDate","PlanType"
                        ,"UserLevel", "Year","Month","PageIndex","PageSize"},
                UserManager.getUser().getEnterpriseBasicInfoID() + "", USERID+""
                ,"1",ChooseDate
                ,ChooseType+"",UserManager.getUser().getUserLevel()+"",
                Year,Month,mPageIndex+"","15");
        d("筛选参数     ="+map.toString());
        mHttp.requestStream(map, "uc.user.getuserjournalpagelist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                requestCount--;
                if(requestCount == 0) {

                    // The list is cleared only after a filter change; page loads keep what is
                    // already shown.
                    if (mData != null && isClear) {
                        mData.clear();
                        hideDialog();
                    }
                    // Reset here so later page loads add to the list instead of replacing it.
                    isClear = false;
                    hideDialog();

                    refreshSuccess(jsonObject, BaseWork.class);

                    // The empty label is decided after refreshSuccess, from the list it leaves
                    // behind.
                    if(mData == null || mData.size() == 0){
                        mNoContent_tv.setVisibility(View.VISIBLE);
                    }

                    if (mData != null && mData.size()>0){
                        mNoContent_tv.setVisibility(View.GONE);
                    }

                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                // A failed request is no longer outstanding.
                requestCount--;
                hideDialog();
                // On failure the list is left as it is and the empty label is shown, even over
                // rows that are still visible.
                mNoContent_tv.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * Works for either filter view; a position of -1 leaves every title unchanged, and a matching
     * title is not set again.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    /**
     * Compares by reference against mViewArray and returns -1 when the view was never added.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open dropdown; the screen closes only when
        // expandTabView.onPressBack() returns false.
        if (!expandTabView.onPressBack()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_ll:
                finish();
                break;
        }

    }

    /**
     * Holds the tapped row's values from the moment of the tap, so a later send posts to that log
     * even if other rows are tapped in between.
     */
    class commentClick implements View.OnClickListener {
        private int id, type, CreateUserID, commentUserId, position;
        private String TrueName;
        private String content;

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
            // The bar and keyboard close for either label; only "发送" posts anything.
            mSendMsgLayout.setVisibility(View.GONE);
            mComment.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);

            if (mSendmsg.getText().equals("发送")) {
                final CommentList c = new CommentList();
                c.setCreateUserID(UserManager.getUser().getUserID());
                c.setCreateUser(UserManager.getUser().getTrueName());
                c.setCommentDesc(mComment.getText().toString());
                // Reply target fields are set only for replies; a plain comment leaves them unset.
                if (commentUserId != 0) {
                    c.setCommentUser(commentUserId);
                    c.setCommentUserName(TrueName);
                }

                // The comment is added to the local log before the server answers. Its id is
                // filled in later from "result"; a failure takes it away.
                final BaseWork log = (BaseWork) mData.get(position);
                if (log.getCommentList() == null) {
                    log.setCommentList(new ArrayList<CommentList>());
                }
                log.getCommentList().add(c);

                // Redraws at once so the new comment shows before the server answers.
                mAdapter.notifyDataSetChanged();

                //网络请求
                Map<String, String> map = Http.convertMap(new String[]{"CreateUserID", "CommentDesc", "UserJournalID", "Type", "CommentUser"},
                        UserManager.getUser().getUserID() + "", mComment.getText().toString().replace("\r", "").replace("\n", ""), id + "", "1", commentUserId + "");
                // Line breaks are taken out of the text that is sent, while the local copy keeps
                // them. UserJournalID is the log's id, and CommentUser is 0 for a plain comment.
                Http.getInstance().requestStream(map, "uc.user.insertuserjournalcomment", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        // optInt gives 0 when "result" is missing or not a number.
                        c.setUserJournalCommentID(jsonObject.optInt("result"));
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String error) {
                        // Takes the comment back out of the same log object it was added to, then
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
