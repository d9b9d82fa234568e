/*
 * Registers a new user through a chain of server calls started by the register button. The form is
 * validated, the enterprise is looked up by the entered company code, the user is created, and a
 * request to join that enterprise is filed before the waiting page opens. Each call is made only
 * from the success callback of the call before it. The enterprise list filled by the lookup is
 * read by the last step. Server failures are shown as a toast, except in the lookup, which passes
 * no failure handler.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Enterprise;
import com.tormeria.diligent.diligent.utils.Text;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Bound in initView and read as plain text when the requests are built.
     */
    private EditText mUserName, mPhone, mRePassword, mPassword, mCompanyCode;

    /**
     * Filled by the company-code lookup; applyCompany takes the enterprise at index 0 as the
     * company to join.
     */
    private List<Enterprise> mEnterpriseList = new ArrayList<>();

    @Override
    protected void initView() {
        mUserName = f(R.id.et_username);
        mPhone = f(R.id.et_phone);
        mRePassword = f(R.id.et_re_pwd);
        mPassword = f(R.id.et_pwd);
        mCompanyCode = f(R.id.et_company_code);
    }

    /**
     * 注册
     */
    public void clickRegister(View view) {
        getCompany();
    }

    /**
     * 进入登录页
     */
    public void clickLogin(View view) {
        startFinish(LoginActivity.class);
    }

    /**
     * Checks run in the order phone, name, password, password match, company code, and the first
     * one that fails shows its toast and stops. Only when all pass is the lookup sent, for page 1
     * with a page size of 1111.
     */
    private void getCompany() {
        if (Text.isEmpty(mPhone)) {
            t("电话不能为空");
        } else if (Text.isEmpty(mUserName)) {
            t("姓名不能为空");
        } else if (Text.isEmpty(mPassword)) {
            t("密码不能为空");
        } else if (!mPassword.getText().toString().equals(mRePassword.getText().toString())) {
            t("两次密码不一致");
        } else if (Text.isEmpty(mCompanyCode)) {
            t("公司代码不能为空");
        } else {
            mHttp.requestStream(Http.convertMap(new String[]{"InvitationCodeNum", "PageIndex", "PageSize"}, mCompanyCode.getText().toString(), "1", "1111"), "uc.user.getenterprisebasicinfolist", new Http.SuccessJson() {
                @Override
                public void success(JSONObject jsonObject) {
                    // The Items array is converted to Enterprise objects, with mEnterpriseList
                    // passed as the target list.
                    Http.convertList(jsonObject.optJSONArray("Items"), Enterprise.class, mEnterpriseList);
                    // No matching enterprise means the code is wrong, so no user is created.
                    if (mEnterpriseList == null || mEnterpriseList.size() == 0) {
                        t("未发现公司代码所在的公司信息，请确保公司代码正确");
                    } else {
                        register();
                    }
                }
            }, null);
        }

    }

    /**
     * Creates the user with fixed UserGroupID 4 and AreaID 6. The integer "result" of the response
     * is taken as the new user's id.
     */
    private void register() {
        mHttp.requestStream(Http.convertMap(new String[]{"TrueName", "LinkMobile", "UserPassword", "UserGroupID", "AreaID"}, mUserName.getText().toString(), mPhone.getText().toString(), mPassword.getText().toString(), "4", "6"), "uc.user.insertuser", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                applyCompany(jsonObject.optInt("result"));
            }
        }, new Http.Failure() {
            @Override
            public void failure(String failureJson) {
                t(failureJson);
            }
        });
    }

    /**
     * The new user id is sent as both UserID and Applicant. CompanyID comes from the first
     * enterprise found, and Type is fixed at 4.
     */
    private void applyCompany(int userId) {
        mHttp.requestStream(Http.convertMap(new String[]{"UserID", "Applicant", "OprationContent", "Type", "CompanyID"}, userId + "", userId + "", "申请加入公司", "4",
                mEnterpriseList.get(0).getEnterpriseBasicInfoID() + ""), "uc.user.insertuseropration", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                startFinish(WaitApplyActivity.class);
            }
        }, new Http.Failure() {
            @Override
            public void failure(String failureJson) {
                t(failureJson);
            }
        });
    }

    @Override
    public void clickBack(View view) {
        finish();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }
}
