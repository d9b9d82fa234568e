/*
 * Lets a user apply again to join a company. The user arrives in the user intent extra, and typing
 * an eight-character company code triggers an enterprise lookup. When the lookup returns at least
 * one enterprise, the first one's ID is sent with the user's ID in a join request. On success the
 * screen opens WaitApplyActivity and closes itself; a lookup with no results shows a toast
 * instead.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Enterprise;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.utils.common.T;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AgainApplyActivity extends AppCompatActivity {
    private User mUser;
    /**
     * Filled in place by Http.convertList from each lookup response; nothing in this class clears
     * it between lookups.
     */
    private List<Enterprise> mEnterpriseList = new ArrayList<>();
    @InjectView(R.id.et_username)
    EditText mUserName;
    @InjectView(R.id.et_company_code)
    EditText mCompanyCode;
    @InjectView(R.id.et_company_name)
    EditText mCompanyName;
    @InjectView(R.id.tv_confirm)
    TextView mConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_again_apply);
        ButterKnife.inject(this);
        Intent i = getIntent();
        // May be null when the extra is missing; the name field is only prefilled when both the
        // user and its name are present.
        mUser = (User) i.getSerializableExtra("user");
        if (mUser != null && mUser.getUserName() != null) {
            mUserName.setText(mUser.getUserName());
        }

        //为重新申请编辑框设置一个监听，当申请代码为8位时，执行http请求
        mCompanyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Fires whenever the text ends up exactly 8 characters long: typing the eighth
            // character sends a lookup, a ninth sends none, and deleting back to eight sends
            // another.
            @Override
            public void afterTextChanged(Editable editable) {
                //当公司代码为8位时执行请求
                if (editable.toString().length() == 8) {
                    // The three key names pair with the typed code, page index 1 and page size
                    // 1111. No failure callback is passed for this lookup.
                    Http.getInstance().requestStream(Http.convertMap(new String[]{"InvitationCodeNum", "PageIndex", "PageSize"}, mCompanyCode.getText().toString(), "1", "1111"), "uc.user.getenterprisebasicinfolist", new Http.SuccessJson() {
                        @Override
                        public void success(JSONObject json) {
                            //解析返回json中Items的内容
                            Http.convertList(json.optJSONArray("Items"), Enterprise.class, mEnterpriseList);
                            if (mEnterpriseList == null || mEnterpriseList.size() == 0) {
                                //集合为空，说明请求无内容，进行Toast提示=>未找到公司代码所在的公司信息
                                T.showShort(AgainApplyActivity.this, "未发现公司代码所在的公司信息，请确保公司代码正确");
                            } else {
                                //请求成功，此时进行重新申请页相关操作
                                applyCompany();
                            }
                        }
                    }, null);
                }
            }
        });
    }

    //申请加入该公司操作
    private void applyCompany() {
        // Sends the user's ID as both UserID and Applicant, operation type 4, and the ID of the
        // first enterprise in mEnterpriseList as CompanyID.
        Http.getInstance().requestStream(Http.convertMap(new String[]{"UserID", "Applicant", "OprationContent", "Type", "CompanyID"}, "" + mUser.getUserID(), "" + mUser.getUserID(), "申请加入公司", "4", "" + mEnterpriseList.get(0).getEnterpriseBasicInfoID()), "uc.user.insertuseropration", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                //跳转到待批准页面进行审核
                Intent i = new Intent(AgainApplyActivity.this, WaitApplyActivity.class);
                // finish removes this screen, so going back from the waiting screen does not
                // return here.
                startActivity(i);
                finish();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String failure) {
                // Shows the failure text from Http as is and stays on this screen.
                T.showShort(AgainApplyActivity.this, failure);
            }
        });
    }

    public void clickBack(View v) {
        finish();
    }
}
