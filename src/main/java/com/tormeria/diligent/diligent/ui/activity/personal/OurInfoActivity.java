/*
 * About screen with two actions: the feedback entry opens FeedbackActivity, and the version entry
 * runs a manual update check through the Umeng update agent. clickUpdate lets the check run on any
 * network, turns off the agent's own popup, registers a listener, and then starts the check. The
 * listener opens the update dialog only when an update exists; otherwise it passes a status
 * message to t.
 */
package com.tormeria.diligent.diligent.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * 关于我们
 */
public class OurInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView mFeedBack_tv;
    private TextView mUpdate_tv;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_ofours;
    }

    @Override
    protected void initView() {
        mFeedBack_tv = f(R.id.tv_feedback);
        mUpdate_tv = f(R.id.tv_versionupdate);
    }

    @Override
    protected void initEvent() {
        mFeedBack_tv.setOnClickListener(this);
        mUpdate_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feedback:
                start(FeedbackActivity.class);
                break;
            case R.id.tv_versionupdate:
                clickUpdate();
                break;
        }
    }

    /**
     * 检测版本更新
     */
    private void clickUpdate() {
        /*友盟检测版本更新*/
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // With auto popup off, the listener below decides what to show. For the Yes status it
        // opens the dialog itself with the returned update info.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // The listener is registered before update(this) starts the check. Any status other than
        // the four listed cases is ignored.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case UpdateStatus.Yes: // has update
                        UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                        break;
                    case UpdateStatus.No: // has no update
                        t("暂时没有版本可更新");
                        break;
                    case UpdateStatus.NoneWifi: // none wifi
                        t("没有wifi连接， 只在wifi下更新");
                        break;
                    case UpdateStatus.Timeout: // time out
                        t("超时");
                        break;
                }
            }
        });
        UmengUpdateAgent.update(this);
    }
}
