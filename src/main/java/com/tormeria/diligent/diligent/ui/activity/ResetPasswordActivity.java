/*
 * Sets a new password for the user whose id arrives in the launching Intent under "UserId", then
 * returns to the login page. initLayout reads that id before returning the layout, so UserId is
 * set before the confirm button can be used. The update request always sends an empty OldPassword.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.Map;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPassword_again_et;
    private RelativeLayout mBack;
    private EditText mPassword_et;
    private int UserId;

    @Override
    protected void initView() {
        // The new password is read from the view with id et_username, and the repeated one from
        // et_company_code.
        mPassword_et = f(R.id.et_username);
        mBack = f(R.id.find_back);
        mPassword_again_et = f(R.id.et_company_code);
    }

    @Override
    protected void initEvent() {
        mBack.setOnClickListener(this);
    }

    public void clickDetermine(View v) {
        String newPwd = mPassword_et.getText().toString();
        String oldPwd = "";
        String repratPwd = mPassword_again_et.getText().toString();
        // If either field is empty, a toast is shown. If both are filled but differ, a mismatch
        // toast is shown. The request is sent only when the two match.
        if (newPwd.isEmpty() || repratPwd.isEmpty()) {
            t("密码不能为空");
        } else {
            if (newPwd.equals(repratPwd)) {
                Map<String, String> map = Http.convertMap(new String[]{"UserID", "NewPassword", "OldPassword"}, UserId + "", newPwd, oldPwd);
                mHttp.requestStream(map, "uc.user.updateuserpwd", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        t("密码修改成功");
                        startFinish(LoginActivity.class);
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String error) {
                        t(error);
                    }
                });
            } else {
                t("两次密码不一致");
            }
        }
    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        Intent i = getIntent();
        // The extra is cast to Integer and unboxed into the int field.
        UserId = (Integer) i.getSerializableExtra("UserId");
        return R.layout.activity_update_password;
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
