/*
 * Screen where a user writes a summary of a personal target task, as a completion percentage plus
 * free text, and posts it to the server. initData reads UserTaskID and EndDate from the launching
 * intent, then shows today's date and, when positive, the days left. onClick validates the input
 * and calls UpdataUserSummary, which sends the three fields through mHttp and closes the screen on
 * success.
 */
package com.tormeria.diligent.diligent.ui.activity.target;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONObject;

public class AddTargetUserSummary extends BaseActivity {

    @InjectView(R.id.iv_back)                   ImageView mBack;
    @InjectView(R.id.iv_ok)                     ImageView mOk;
    @InjectView(R.id.target_summary_complete)   EditText  mTargetSummaryComplete;//完成度
    @InjectView(R.id.tv_mub_summary_surplus_time)    TextView  mMubSummarySurplusTime;//剩余时间
    @InjectView(R.id.target_summary_content)    EditText  mSummaryContent;//总结内容
    @InjectView(R.id.tv_mub_summary_today_date)TextView mMubSummaryTodayDate;//当前时间（yyyy-MM-dd）

    /**
     * 0 means no id was given: it is the default when the intent carries no UserTaskID, and
     * onClick refuses to upload with it.
     */
    private int UserTaskID = 0;
    private Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat mShortFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        UserTaskID = getIntent().getIntExtra("UserTaskID", 0);
        String EndDate = getIntent().getStringExtra("EndDate");
        //设置目前日期
        mMubSummaryTodayDate.setText(mShortFormat.format(calendar.getTime()));
        //设置剩余天数时间
        if ((Http.surplusDate(EndDate)) > 0)
            mMubSummarySurplusTime.setText("(剩余: " + (Http.surplusDate(EndDate)) + "天)");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_target_add_usersummary;
    }

    @OnClick({R.id.iv_back,R.id.iv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_ok://上传个人目标总结
                if (UserTaskID == 0) {
                    t("数据异常,请重试");
                } else {
                    String Complete=mTargetSummaryComplete.getText().toString();
                    if (!Complete.isEmpty()){
                        // Only the upper bound is checked here. The text is parsed as an int, so
                        // 100 passes and 101 is refused.
                        if (Integer.parseInt(Complete)<=100){
                            if (!mSummaryContent.getText().toString().isEmpty()){
                                // The ok button is disabled and a dialog shown before the request;
                                // the failure callback undoes both so the user can retry.
                                mOk.setEnabled(false);
                                showDialog();
                                UpdataUserSummary();
                            }else {
                                t("总结的内容不能为空");
                            }
                        }else {
                            t("总结的完成度不能不能大于100");
                        }
                    }else {
                        t("总结的完成度不能为空");
                    }
                }
                break;
        }
    }

    private void UpdataUserSummary() {
        // The completion sent is the raw text of the field, not the parsed number.
        Map<String,String> map= Http.convertMap(new String[]{"UserTaskID", "MyComplete", "MyTaskResult"},
                "" + UserTaskID, mTargetSummaryComplete.getText().toString(), mSummaryContent.getText().toString());
        mHttp.requestStream(map, "uc.user.updateusertask", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                finish();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                hideDialog();
                t(error);
                mOk.setEnabled(true);
            }
        });
    }
}
