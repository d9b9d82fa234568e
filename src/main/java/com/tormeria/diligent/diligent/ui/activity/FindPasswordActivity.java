/*
 * Screen for recovering a password by phone. Tapping for a code looks up the user by the entered
 * mobile number and stores the returned user id. It then generates a four-digit code on the device
 * and sends it with Http.sendSMS. Meanwhile a 60-second VerCodeTimer locks the request button and
 * counts down on it. Tapping next compares the typed code with the stored SMS string. When they
 * match and a user id was found, it opens ResetPasswordActivity with that id under the key UserId.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.security.SecureRandom;
import java.util.Random;

import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhone;
    private EditText mVerification;
    private Button mGetVerification_bt;
    private RelativeLayout mBack;

    private int UserID;

    private int length = 4;// 随机产生的验证码个数
    private String SMS = "";

    private VerCodeTimer codeTimer;

    @Override
    protected void initView() {
        mPhone = f(R.id.et_phone);
        mVerification = f(R.id.et_password);
        mGetVerification_bt = f(R.id.bt_getverification);
        mBack = f(R.id.find_back);
    }

    @Override
    protected void initEvent() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // SMS holds a random code even before any message goes out. Each sendSMS replaces it, so
        // only the most recently sent code matches.
        SMS = getRandomString(length);
    }

    /**
     * 此函数可以返回0到9的length位随机数字符串
     */
    public static String getRandomString(int length) {
        String base = "0123456789";
        // Each digit is drawn uniformly from base, and leading zeros are kept. For length 4 the
        // results run from "0000" to "9999"; draws 0, 7, 3, 9 give "0739".
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }


    public void clickVerification(View v) {
        // The timer starts at once, without waiting for the lookup, so the button stays locked for
        // 60 seconds even when the lookup fails.
        if (!mPhone.getText().toString().isEmpty()) {
            getUserInfoByPhone();
            mGetVerification_bt.setTextSize(11);
            mGetVerification_bt.setClickable(false);
            /**第一个参数指示剩余时间，第二个参数代表调用onTick方法的间隔时间*/
            codeTimer = new VerCodeTimer(60000, 1000);
            codeTimer.start();
            mVerification.setEnabled(true);
            mVerification.setFocusable(true);
            mVerification.setFocusableInTouchMode(true);
            mVerification.requestFocus();
        } else {
            t("请输入手机号");
        }
    }

    //一分钟的倒计时
    class VerCodeTimer extends CountDownTimer {

        private int seconds;
        private int interval;
        private int nowTime;

        public VerCodeTimer(long time, long interval) {
            super(time, interval);
            // With the 60000 and 1000 passed in, seconds becomes 60 and interval 1.
            this.seconds = (int) (time / 1000);
            this.interval = (int) (interval / 1000);
            nowTime = seconds;
        }

        @Override
        public void onFinish() {
            // Text size 10 restores the button, which was shrunk to 11 while it counted down.
            mGetVerification_bt.setTextSize(10);
            mGetVerification_bt.setText("重新获取验证码");
            mGetVerification_bt.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Counts with its own counter instead of millisUntilFinished. The first tick comes
            // right at start, so 60 becomes 59 and the button shows "59s…". Late ticks can make
            // the shown number stop above 0 before onFinish.
            nowTime -= interval;
            mGetVerification_bt.setText(nowTime + "s后重新获取");
        }
    }

    private void getUserInfoByPhone() {
        mHttp.requestStream(Http.convertMap(new String[]{"Mobile"}, mPhone.getText().toString()), "uc.user.getuserinfobymobile", new Http.SuccessJson() {
            @Override public void success(JSONObject jsonObject) {
                User user = Http.convertBean(jsonObject.toString(), User.class);
                // A null result from convertBean is treated as an unknown number, and only a found
                // user triggers the SMS.
                if (user != null) {
                    UserID = user.getUserID();
                    sendSMS();
                } else {
                    t("号码验证时错误,请核对.");
                }
            }
        }, new Http.Failure() {
            @Override public void failure(String str) {
                t(str);
            }
        });
    }

    //发送验证码
    private void sendSMS() {
        SMS = getRandomString(length);
        mHttp.sendSMS(mPhone.getText().toString(), SMS);
    }

    public void clickNext(View v) {
        // Exact string match. UserID is still the int default 0 unless a lookup succeeded, which
        // the next check relies on.
        if (mVerification.getText().toString().equals(SMS)) {
            if (UserID != 0) {/*该号码已经注册,执行忘记密码动作*/
                Bundle bundle = new Bundle();
                bundle.putSerializable("UserId", UserID);
                start(ResetPasswordActivity.class, bundle);
            } else {
                t("号码验证时错误,请核对.");
            }
        } else {
            t("验证码错误,请重试");
        }
    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_forget_password;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_back:
                finish();
                break;
        }
    }
}
