/*
 * Login screen. clickLogin checks that both fields are non-empty, shows the waiting dialog, and
 * posts the credentials to uc.user.userlogin. On success the returned user is stored in
 * UserManager. A user whose EnterpriseBasicInfoID is 0 is routed by applyStatus; any other user
 * has its id saved under USER_ID and goes to MainActivity. Every success path ends with
 * startFinish, so login leaves the back stack, and every failure toasts the message and hides the
 * dialog.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.MyInfo;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.utils.common.SharedUtil;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private EditText mLoginId;
    private EditText mLoginPwd;
    private ImageView mHeadimg;
    private TextView mLogin;
    List<MyInfo> mApplyList = new ArrayList<>();

    @Override
    protected void initView() {
        mLoginId = f(R.id.et_login_id);
        mLoginPwd = f(R.id.et_login_pwd);
        mHeadimg = f(R.id.iv_logo);
        mLogin = f(R.id.login_bt);
    }

//初始化数据
    @Override
    protected void initData() {

    }

    /**
     * 登陆
     */
    public void clickLogin(View view) {
        // Only an empty field stops the request; whitespace counts as input.
        if (mLoginId.getText().toString().length() == 0) {
            t("请输入手机号");
            return;
        } else if (mLoginPwd.getText().toString().length() == 0) {
            t("请输入密码");
            return;
        }
        login();
    }

    /**
     * 注册
     */

    public void clickRegister(View view) {
        start(RegisterActivity.class);
    }

    /**
     * 忘记密码
     */
    public void clickFindPwd(View view) {
        start(FindPasswordActivity.class);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    /*登陆方法*/
    private void login() {
        showDialog();
        mHttp.requestStream(Http.convertMap(new String[]{"UserName", "Password"},
                mLoginId.getText().toString(), mLoginPwd.getText().toString()),
                "uc.user.userlogin", new Http.SuccessJson() {
                    @Override public void success(JSONObject jsonObject) {
                        User user = Http.convertBean(jsonObject, User.class);
                        UserManager.resetUser(user);

                        // Users with an enterprise id of 0 go through the application-status check
                        // instead of straight to the main screen.
                        if (user.getEnterpriseBasicInfoID() == 0) {
                            applyStatus(user);
                        } else {
                            // The id is saved only on this path.
                            SharedUtil.putObj(mContext, "USER_ID", user.getUserID());
                            startFinish(MainActivity.class);
                        }
                    }
                }, new Http.Failure() {
                    @Override public void failure(String str) {
                        t(str);
                        hideDialog();
                    }
                });
    }

    /* 获取用户申请状态 status>=2 继续申请 status<2 申请等待判断 */
    private void applyStatus(final User user) {
        // Asks for a single page of up to 9999 records of type 4 for this user.
        Http.getInstance().requestStream(Http.convertMap(new String[]{"UserID", "Type", "PageIndex", "PageSize"},
                user.getUserID() + "", "4", "1", "9999"), "uc.user.getuseroprationlist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                // Appends into the mApplyList field rather than a fresh list.
                Http.convertList(jsonObject.optJSONArray("Items"), MyInfo.class, mApplyList);
                if (mApplyList != null && mApplyList.size() > 0) {
                    // Only the first record decides the route. For example, status 3 reopens the
                    // application with the user, status 1 goes to WaitApplyActivity, and no record
                    // at all also goes to AgainApplyActivity.
                    if (mApplyList.get(0).getAuditorsStatus() >= 2) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", user);
                        startFinish(AgainApplyActivity.class, bundle);
                    } else {
                        startFinish(WaitApplyActivity.class);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", user);
                    startFinish(AgainApplyActivity.class, bundle);
                }
            }
        }, new Http.Failure() {
            @Override public void failure(String str) {
                t(str);
                hideDialog();
            }
        });

    }
}
