/*
 * Lets an auditor review one task challenge, received as a serialized MuBiao. The auditor enters a
 * comment and, unless the normal grant is chosen, a reward score; the result is sent to
 * uc.user.updatetaskchallenges, and the screen closes on success. initData picks the mode: a
 * target that already has a TaskComment shows mScore_Over, and onClick then sends only the new
 * comment. Otherwise it sends the grant type, the score if needed, audit status 1 and the current
 * time. The ok button is disabled while a request is pending.
 */
package com.tormeria.diligent.diligent.ui.activity.target;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.MuBiao;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

public class TargetApprovalActivity extends BaseActivity {
    /**
     * Result code passed to setResult in ReturnData, fixed at 1.
     */
    private static int mResultCode = 1;
    @InjectView(R.id.iv_back)
    ImageView mBack;
    @InjectView(R.id.m_approval_score_over)
    TextView mScore_Over;
    @InjectView(R.id.iv_ok)
    ImageView mOk;

    @InjectView(R.id.rb_approval_zhengchang)
    RadioButton mApprovalZhengchang;
    @InjectView(R.id.rb_approval_other)
    RadioButton mApprovalOther;

    @InjectView(R.id.et_approval_score)
    EditText mApprovalScore_et;

    @InjectView(R.id.tv_mub_miaoshu_et)
    EditText mMubMiaoshuEt;


    /**
     * Parameters of the latest send, cleared and rebuilt on each ok tap.
     */
    private Map<String, String> map = null;
    /**
     * Stays 0 when no MuBiao was passed in.
     */
    private int TargetID = 0;
    private MuBiao mb = null;
    /**
     * Formats AuditorsDate, the time of the tap.
     */
    private SimpleDateFormat mAuditDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_targetapproval;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra key is TargetID, but it holds the whole MuBiao object.
        mb = (MuBiao)getIntent().getSerializableExtra("TargetID");
        if (mb != null) {
            TargetID = mb.getTaskChallengesID();
            // A non-null comment makes mScore_Over visible, and onClick uses that visibility to
            // send a comment-only update.
            if (mb.getTaskComment() != null) {//已审核
                mScore_Over.setVisibility(View.VISIBLE);
                mMubMiaoshuEt.setText(mb.getTaskComment());
            }

        } else {
            t("数据错误,请重新加载");
            // Without a target the ok button is hidden, so nothing can be sent.
            mOk.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.iv_back, R.id.iv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_ok:
                if (map != null) map.clear();
                String ScoreGrantType;
                // The normal choice sends type 1; any other choice sends type 2, which needs a
                // reward score.
                if (mApprovalZhengchang.isChecked()) {
                    ScoreGrantType = "1";
                } else {
                    ScoreGrantType = "2";
                }
                String TaskComment = mMubMiaoshuEt.getText().toString();
                // The comment is required in both modes and is checked before the mode test.
                if (TaskComment.isEmpty()) {
                    t("请对目标作出评语");
                    return;
                }

                if (mScore_Over.getVisibility() == View.VISIBLE) {//已审核
                    // Already audited: only the id, the company id and the new comment are sent,
                    // with no score or audit fields.
                    map = Http.convertMap(new String[]{"TaskChallengesID", "EnterpriseBasicInfoID", "TaskComment"}, TargetID + "", UserManager.getUser().getEnterpriseBasicInfoID() + "", TaskComment);
                    mOk.setEnabled(false);
                    showDialog();
                    UpdateTarget(map);
                    return;
                }
                // Only type 2 reads the score field; type 1 sends no RewardScore.
                if (ScoreGrantType.equals("2")) {


                    String RewardScore = mApprovalScore_et.getText().toString();
                    if (TextUtils.isEmpty(RewardScore)) {
                        t("请输入奖励分数");
                        return;
                    }
                    // AuditorsStatus is sent as 1, and AuditorsDate as the tap time formatted to
                    // seconds by mAuditDateFormat.
                    map = Http.convertMap(new String[]{"TaskChallengesID", "EnterpriseBasicInfoID", "RewardScore", "ScoreGrantType", "TaskComment", "AuditorsStatus", "AuditorsDate"}, TargetID + "", UserManager.getUser().getEnterpriseBasicInfoID() + "", RewardScore, ScoreGrantType, TaskComment, "1", mAuditDateFormat.format(Calendar.getInstance().getTime()));
                } else if (ScoreGrantType.equals("1")) {


                    map = Http.convertMap(new String[]{"TaskChallengesID", "EnterpriseBasicInfoID", "ScoreGrantType", "TaskComment", "AuditorsStatus", "AuditorsDate"}, TargetID + "", UserManager.getUser().getEnterpriseBasicInfoID() + "", ScoreGrantType, TaskComment, "1", mAuditDateFormat.format(Calendar.getInstance().getTime()));


                }
                // One of the two branches above always sets map, since ScoreGrantType can only be
                // 1 or 2.
                if (map != null) {
                    // Disabling ok before sending stops a second tap from sending a duplicate
                    // update; the failure callback re-enables it.
                    mOk.setEnabled(false);
                    showDialog();
                    UpdateTarget(map);
                }
                break;
        }
    }

    /**
     * Success closes the screen without setting a result; failure shows the error and re-enables
     * ok for a retry.
     */
    private void UpdateTarget(Map<String, String> map) {
        mHttp.requestStream(map, "uc.user.updatetaskchallenges", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                finish();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                t(error);
                mOk.setEnabled(true);
            }
        });
    }

    /**
     * Writes the edited comment back into mb and returns it under key MB, inside a bundle stored
     * as the extra Mub, with result code mResultCode.
     */
    private void ReturnData() {
        mb.setTaskComment(mMubMiaoshuEt.getText().toString());
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MB", mb);
        intent.putExtra("Mub", bundle);
        setResult(mResultCode, intent);
        finish();
    }
}
