/*
 * Shows one task challenge, loaded by id. initLayout reads the id from the intent, and onResume
 * fetches the record over HTTP whenever that id is nonzero. SetData then fills the text views,
 * sets the progress bar, places a percentage label over the bar and lists the participating users.
 * The fetched record mb and its user list are shared state: onClick checks them before it opens
 * the summary or approval screen. The activity also acts as the adapter's open listener and
 * toggles a user's summary row.
 */
package com.tormeria.diligent.diligent.ui.activity.target;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.MuBiao;
import com.tormeria.diligent.diligent.bean.TaskChallengeUsers;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.adapter.target.TargetSummryAdapter;
import com.tormeria.diligent.diligent.utils.ListViewUtil;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TargetDetailActivity extends BaseActivity implements TargetSummryAdapter.OnOpenListener {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.m_mub_depart)
    TextView mMubDepart;
    @InjectView(R.id.m_mub_time)
    TextView mMubTime;
    @InjectView(R.id.m_mub_score)
    TextView mMubScore;
    @InjectView(R.id.m_mub_miaoshu)
    TextView mMubMiaoshu;
    @InjectView(R.id.tv_mub_time)
    TextView tvMubTime;
    @InjectView(R.id.tv_mub_fabu)
    TextView tvMubFabu;
    @InjectView(R.id.m_mub_summary)
    TextView mMubSummary;
    @InjectView(R.id.m_mub_shenpi)
    TextView mMubShenpi;
    @InjectView(R.id.m_mub_finish_tv)
    TextView mMubFinishTv;
    @InjectView(R.id.m_mub_finish_probar)
    ProgressBar mMubFinishProbar;
    @InjectView(R.id.m_mub_piyu)
    TextView mMubPiyu;
    @InjectView(R.id.m_mub_user_lv)
    ListView mMubUserLv;
    @InjectView(R.id.m_mub_finish_tv_ll)
    LinearLayout mMubFinishLl;
    @InjectView(R.id.tar_user_scrollview)
    ScrollView mScrollView;

    /**
     * Pixel width of the progress bar, taken from its layout params in initView. SetData uses it
     * to compute the label's left margin, so initView must run before any data arrives.
     */
    private int width = 0;
    /**
     * Zero means the intent carried no id, and then onResume loads nothing.
     */
    private int TargetID = 0;
    private SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private int mResultCode = 1;
    private MuBiao mb = null;
    private List<TaskChallengeUsers> usersList = new ArrayList<>();
    private TargetSummryAdapter mAdapter;
    /**
     * onClick sets this once the logged-in user is found in usersList, and it stays true on later
     * clicks.
     */
    private boolean IsDepart = false;
    @Override
    protected void initView() {
        width = mMubFinishProbar.getLayoutParams().width;
    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        // The id is read under the key "MuBiao", with 0 as the default when the key is missing.
        TargetID = getIntent().getIntExtra("MuBiao", 0);
        return R.layout.activity_target_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch is done here, not in initData, so the record is loaded again every time the
        // activity comes back to the foreground, for example after the summary or approval screen
        // closes.
        if (TargetID != 0) {
            getTargetData();
        }
    }

    private void getTargetData() {
        showDialog();
        // Sends TargetID as the TaskChallengesID string parameter to
        // "uc.user.gettaskchallengesbyid". On success the JSON becomes a MuBiao and is shown; on
        // failure the error text is passed to t. Both paths call hideDialog to close the dialog
        // that showDialog opened.
        mHttp.requestStream(Http.convertMap(new String[]{"TaskChallengesID"}, TargetID + ""), "uc.user.gettaskchallengesbyid", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                mb = Http.convertBean(jsonObject, MuBiao.class);
                SetData(mb);
                hideDialog();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                hideDialog();
                t(error);
            }
        });
    }

    private void SetData(MuBiao mb) {
        // A null result, such as JSON that could not be converted, only produces a message and
        // leaves the views unchanged.
        if (mb == null) {
            t("数据加载出错,请重试");
        } else {
            mMubDepart.setText(Tool.replace(mb.getTaskToName()));
            // Shows the task period as start--end with day precision, while the release time below
            // also shows hours and minutes.
            mMubTime.setText(mDateFormat.format(Http.convertDate(mb.getTaskStartTime())) + "--" + mDateFormat.format(Http.convertDate(mb.getTaskEndTime())));
            mMubScore.setText(mb.getRewardScore() + " 积分/人");
            mMubMiaoshu.setText(Tool.replace(mb.getTaskContents()));
            tvMubFabu.setText("发布人:" + Tool.replace(mb.getReleasePerson()));
            tvMubTime.setText(mDateTimeFormat.format(Http.convertDate(mb.getReleaseTime())));
            mMubFinishProbar.setIndeterminate(false);
            mMubFinishProbar.setProgress(mb.getTaskComplete());//设置进度
            // The progress is read back from the bar, so a value the bar clamped to its range is
            // what counts. For example, a bar width of 400 px and progress 35 give d = 0.35, a
            // left margin of 140 and the label "35%".
            double d = mMubFinishProbar.getProgress() * 1.0 / 100;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMubFinishTv.getLayoutParams();
            layoutParams.leftMargin = (int) (width * d);
            mMubFinishTv.setLayoutParams(layoutParams);
            mMubFinishTv.setText(mMubFinishProbar.getProgress() + "%");
            // The comment view is only updated when the text is non-empty; otherwise it keeps
            // whatever it showed before.
            if (!Tool.replace(mb.getTaskComment()).isEmpty())
                mMubPiyu.setText(Tool.replace(mb.getTaskComment()));
            // Replaces the list reference that onClick searches when the user asks for a summary.
            usersList = mb.getTaskChallengeUsers();
            mAdapter = new TargetSummryAdapter(this, usersList);
            mAdapter.setOnOpenListener(this);
            mMubUserLv.setAdapter(mAdapter);
            ListViewUtil.setListViewHeightBasedOnChildren(mMubUserLv, mAdapter);
            mScrollView.smoothScrollTo(0, 20);
        }
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.iv_back, R.id.m_mub_summary, R.id.m_mub_shenpi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.m_mub_summary:
                if (mb == null) {
                    t("数据异常,无法总结");
                } else {
                    //点击后根据当前用户判断是否有权限
                    for (int i = 0; i < usersList.size(); i++) {
                        if (usersList.get(i).getUserID() == getLoginUser().getUserID()) {
                            IsDepart = true;
                            if (Http.surplusDate(mb.getTaskEndTime()) > 0) {//剩余时间
                                Bundle bundle = new Bundle();
                                bundle.putInt("UserTaskID", usersList.get(i).getUserTaskID());
                                bundle.putString("EndDate", mb.getTaskEndTime());
                                start(AddTargetUserSummary.class, bundle);
                            } else {
                                t("任务已过期,不能进行总结");
                            }
                            // The loop stops at the first match. An expired task still counts as
                            // found, so the not-in-department message does not appear as well.
                            break;
                        }
                    }
                    if (!IsDepart) {
                        t("非该部门人员,暂不能进行进度总结");
                    }
                }
                break;
            case R.id.m_mub_shenpi:
                if (mb == null) {
                    t("数据异常,无法审批");
                } else {
                    // Requires a user level above 6. The whole MuBiao is passed as a Serializable
                    // under the key "TargetID", and the approval screen is opened for a result.
                    if (UserManager.getUser().getUserLevel() > 6) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("TargetID", mb);
                        startForResult(TargetApprovalActivity.class, bundle);
                    } else {
                        t("管理人员才可以审批目标.");
                    }
                }
                break;
        }
    }

    /**
     * Toggles one summary row: GONE becomes VISIBLE and the label changes to the collapse text,
     * VISIBLE becomes GONE and the label changes back. A row that is INVISIBLE matches neither
     * branch and stays as it is.
     */
    @Override
    public void Open(int position, LinearLayout mSummary_ll, TextView mShouqi) {
        if (mSummary_ll.getVisibility() == View.GONE) {
            mSummary_ll.setVisibility(View.VISIBLE);
            mShouqi.setText("收起");
        } else if (mSummary_ll.getVisibility() == View.VISIBLE) {
            mSummary_ll.setVisibility(View.GONE);
            mShouqi.setText("查看");
        }
    }
}
