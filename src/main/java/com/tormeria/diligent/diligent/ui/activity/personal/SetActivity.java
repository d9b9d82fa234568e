/*
 * Settings screen with a back arrow in the action bar and three public methods that take a View,
 * the form Android needs for handlers named in a layout's onClick attribute. clickLogout stores 0
 * under USER_ID and replaces this screen with LoginActivity. clickUpdateUserInfo opens
 * UpdateUserInfoActivity. clickUpdate runs the same Umeng manual update check as the about screen;
 * only its no-update message differs.
 */
package com.tormeria.diligent.diligent.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.activity.LoginActivity;
import com.tormeria.diligent.diligent.utils.common.SharedUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack_iv;
    private TextView mTitle_tv;

    @Override
    protected void initView() {
        mTitle_tv = f(R.id.tv_title);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mTitle_tv.setText("设置");
    }

    @Override
    protected void setActionBar(RelativeLayout actionBar) {
        actionBar.addView(mInflater.inflate(R.layout.action_bar_personal_center_set, actionBar, false));

        // The arrow comes from the inflated action bar view, not the activity layout, so it is
        // bound and registered here.
        mBack_iv = f(actionBar, R.id.iv_personal_set_back);
        mBack_iv.setOnClickListener(this);
    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_set;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_personal_set_back:
                finish();
                break;
        }
    }

    public void clickLogout(View v) {
        // Logging out here means storing 0 under USER_ID. startFinish then moves to LoginActivity.
        SharedUtil.putObj(mContext, "USER_ID", 0);
        startFinish(LoginActivity.class);
    }

    public void clickUpdateUserInfo(View v) {
        start(UpdateUserInfoActivity.class);
    }

    public void clickUpdate(View v) {
        /*友盟检测版本更新*/
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // With auto popup off, the Yes case below opens the update dialog itself. The other three
        // handled statuses pass a message to t, and any unlisted status is ignored.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case UpdateStatus.Yes: // has update
                        UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                        break;
                    case UpdateStatus.No: // has no update
                        t("没有更新");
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
