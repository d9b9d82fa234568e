/*
 * Shows the current user's company profile in editable fields and saves edits back to the server.
 * onCreate binds the views, creates the company-type picker and requests the profile, which fills
 * the fields and is kept in mEnterprise. Saving checks that no field is empty, then sends the
 * update and finishes on success. Leaving by back compares each field with mEnterprise, normalized
 * the same way it was displayed. It asks for confirmation only when something differs.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Enterprise;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.widget.dialog.CompanyTypeDialog;
import com.tormeria.diligent.diligent.ui.widget.dialog.ConfirmDialog;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.T;
import com.tormeria.diligent.diligent.utils.http.Http;

import org.json.JSONObject;

public class CompanyInfoActivity extends AppCompatActivity
{
    @InjectView(R.id.et_company_type)
    EditText mCompanyType;
    @InjectView(R.id.et_company_name)
    EditText mCompanyName;
    @InjectView(R.id.et_company_founder)
    EditText mCompanyFounder;
    @InjectView(R.id.et_company_person_count)
    EditText mCompanyPersonCount;
    @InjectView(R.id.et_company_desc)
    EditText mCompanyDesc;
    @InjectView(R.id.tv_save_company_info)
    TextView mSaveCompanyInfo;

    /**
     * Created once in onCreate and reused for every type pick.
     */
    CompanyTypeDialog mCompanyTypeDialog;
    /**
     * Snapshot of the server profile used by clickBack to detect unsaved edits.
     */
    Enterprise mEnterprise;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_company_info);
        ButterKnife.inject(this);

        mCompanyTypeDialog = new CompanyTypeDialog(this);

        getCompanyInfo();
    }

    /**
     * mEnterprise stays null until this reply arrives. clickBack treats null as nothing to lose.
     */
    private void getCompanyInfo()
    {
        Http.getInstance().requestStream(Http.convertMap(new String[] { "EnterpriseBasicInfoID" }, UserManager.getUser().getEnterpriseBasicInfoID() + ""),
                "uc.user.getenterprisebasicinfo", new Http.SuccessJson()
                {

                    @Override
                    public void success(JSONObject jsonObject)
                    {
                        mEnterprise = Http.convertBean(jsonObject, Enterprise.class);
                        mCompanyName.setText(mEnterprise.getEnterpriseBasicInfoName());
                        mCompanyFounder.setText(mEnterprise.getContactUser());
                        mCompanyType.setText(mEnterprise.getEnterprisetype());
                        // The int count is shown as a string, and clickBack compares it in the
                        // same form: a count of 12 becomes "12" in both places.
                        mCompanyPersonCount.setText(mEnterprise.getEnterpriseUserCount() + "");
                        // The same Tool.replace plus CR/LF stripping is applied in clickBack, so
                        // an untouched description compares equal.
                        mCompanyDesc.setText(Tool.replace(mEnterprise.getEnterpriseDescription()).replace("\r", "").replace("\n", ""));
                    }

                }, null);
    }

    /**
     * Sends the user's enterprise ID, the one getCompanyInfo loads. EnterpriseReferred and EnterpriseNO are sent empty, Founder gets the
     * current user's ID, ContactUser gets the founder field, and State is always "1". Type is sent
     * without CR and LF removal.
     */
    public void edit()
    {
        Http.getInstance().requestStream(
                Http.convertMap(new String[]{"EnterpriseBasicInfoID", "EnterpriseBasicInfoName", "EnterpriseReferred", "EnterpriseNO", "ContactUser", "Founder", "Enterprisetype", "EnterpriseUserCount", "EnterpriseDescription", "State"}
                , UserManager.getUser().getEnterpriseBasicInfoID() + "",
                        mCompanyName.getText().toString().replace("\r", "").replace("\n", ""),
                        "",
                        "",
                        mCompanyFounder.getText().toString().replace("\r", "").replace("\n", ""),
                        UserManager.getUser().getUserID() + "", mCompanyType.getText().toString(),
                        mCompanyPersonCount.getText().toString(),
                        mCompanyDesc.getText().toString().replace("\r", "").replace("\n", ""),
                        "1"
                ), "uc.user.updateenterprisebasicinfo", new Http.SuccessJson()
                {

                    @Override
                    public void success(JSONObject jsonObject)
                    {
                        // The screen closes only on success. With no failure handler, a failed
                        // save leaves the user on the form.
                        finish();
                    }
                }, null);

    }

    @OnClick(R.id.tv_save_company_info)
    public void clickSaveCompanyInfo(View v)
    {
        // Checks run in field order and stop at the first exact empty string, so only one toast
        // appears. A field holding only spaces passes.
        if (mCompanyType.getText().toString().equals("")) {
            T.showShort(this, "公司类型不能为空");
        } else if (mCompanyName.getText().toString().equals("")) {
            T.showShort(this, "公司名称不能为空");
        } else if (mCompanyFounder.getText().toString().equals("")) {
            T.showShort(this, "负责人不能为空");
        } else if (mCompanyPersonCount.getText().toString().equals("")) {
            T.showShort(this, "公司人数不能为空");
        } else if (mCompanyDesc.getText().toString().equals("")) {
            T.showShort(this, "公司简介不能为空");
        } else {
            edit();
        }

    }

    @OnClick(R.id.et_company_type)
    public void clickCompanyType(View v)
    {
        mCompanyTypeDialog.show();
        // A new listener is set on every click and replaces the previous one. The dialog's list
        // must already exist after show().
        mCompanyTypeDialog.getCompanyTypeList().setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                mCompanyTypeDialog.dismiss();
                // position indexes getCompanyTypeData, so the list rows and that data must be in
                // the same order.
                mCompanyType.setText(mCompanyTypeDialog.getCompanyTypeData().get(position));
            }
        });
    }

    public void clickBack(View v)
    {
        // Before the profile reply arrives there is nothing to compare against.
        if(mEnterprise==null){
            finish();
            return;
        }
        // Stays true only if all five fields match the snapshot. Any single mismatch sets it
        // false.
        boolean isCompare = true;
        if(!mCompanyType.getText().toString().equals(mEnterprise.getEnterprisetype())){
            isCompare = false;
        }
        if(!mCompanyName.getText().toString().equals(mEnterprise.getEnterpriseBasicInfoName())){
            isCompare = false;
        }
        if(!mCompanyFounder.getText().toString().equals(mEnterprise.getContactUser())){
            isCompare = false;
        }
        if(!mCompanyPersonCount.getText().toString().equals(mEnterprise.getEnterpriseUserCount()+"")){
            isCompare = false;
        }
        if(!mCompanyDesc.getText().toString().equals(Tool.replace(mEnterprise.getEnterpriseDescription()).replace("\r", "").replace("\n", ""))){
            isCompare = false;
        }

        if(isCompare){
            finish();
        }else{
            // Stays open only until the user picks an option. Confirm finishes the activity, and
            // cancel just dismisses and leaves the edits in place.
            final ConfirmDialog dialog = new ConfirmDialog(this,"存在正在编辑的内容，是否退出？");
            dialog.show(getFragmentManager(),"");
            dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                @Override
                public void succ() {
                    finish();
                    dialog.dismiss();
                }

                @Override
                public void fail() {
                    dialog.dismiss();
                }
            });
        }
    }
    /**
     * Only the first back press, not key repeats, is routed to clickBack. Returning true consumes
     * it, so the default back handling never runs. Passing null is fine because clickBack ignores
     * v.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            clickBack(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
