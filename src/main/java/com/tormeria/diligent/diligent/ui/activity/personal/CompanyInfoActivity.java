/*
 * Shows the current user's company details. initData sends the user's enterprise ID to the
 * uc.user.getenterprisebasicinfo call. On success the JSON reply becomes an Enterprise bean, and
 * each field goes through Tool.replace before it is set on one of the five text views bound in
 * initView. On failure the error string is passed to t.
 */
package com.tormeria.diligent.diligent.ui.activity.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Enterprise;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.Map;

import org.json.JSONObject;

/**
 * 公司信息
 */
public class CompanyInfoActivity extends BaseActivity {


    private TextView mHangye_tv;
    private TextView mName_tv;
    private TextView mFuZe_tv;
    private TextView mQiye_tv;
    private TextView mIntro_tv;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_companyinfo;
    }

    @Override
    protected void initView() {
        mHangye_tv = f(R.id.gs_industry);
        mName_tv = f(R.id.gs_Name);
        mFuZe_tv = f(R.id.gs_fuze);
        mQiye_tv = f(R.id.gs_number);
        mIntro_tv = f(R.id.gs_intro);
    }

    @Override
    protected void initData() {
        // The enterprise ID is joined to an empty string to make the request value, so an ID of 12
        // is sent as "12". The single key in the array names that one value.
        Map<String, String> map = Http.convertMap(new String[]{"EnterpriseBasicInfoID"},
                UserManager.getUser().getEnterpriseBasicInfoID() + "");
        mHttp.requestStream(map, "uc.user.getenterprisebasicinfo", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                Enterprise enterpraise = Http.convertBean(jsonObject, Enterprise.class);
                mHangye_tv.setText(Tool.replace(enterpraise.getEnterprisetype()));
                mName_tv.setText(Tool.replace(enterpraise.getEnterpriseBasicInfoName()));
                mFuZe_tv.setText(Tool.replace(enterpraise.getContactUser()));
                // The numeric user count is joined to an empty string so that Tool.replace
                // receives a String, like the other four fields.
                mQiye_tv.setText(Tool.replace(enterpraise.getEnterpriseUserCount() + ""));
                mIntro_tv.setText(Tool.replace(enterpraise.getEnterpriseDescription()));
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                t(error);
            }
        });
    }

}
