/*
 * Form for creating an enterprise notice, with a title, content and a date label. Confirm shows a
 * progress dialog and sends the notice. On success it sets AllGonggaoActivity.status to 1 and
 * closes; back sets the status to 0 and closes. The picked date only updates the label and
 * Str_GGDate and is not sent with the request.
 */
package com.tormeria.diligent.diligent.ui.activity.gonggao;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class AddGonggaoActivity extends BaseActivity implements View.OnClickListener{

    private EditText mGG_title_et,mGG_content_et;
    private TextView mGG_date_tv;
    /**
     * Set only by the date picker, so it stays null until a date is picked.
     */
    private String Str_GGDate;
    private ImageView mBack;
    private ImageView mConfirm;
    private TextView mDelet_text;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_gonggao;
    }

    @Override
    protected void initView() {
        mGG_title_et = f(R.id.add_gg_title_et);
        mGG_content_et = f(R.id.add_gg_content_et);
        mGG_date_tv = f(R.id.add_gg_date_tv);
        mBack = f(R.id.iv_back);
        mConfirm = f(R.id.iv_confirm);

    }

    @Override
    protected void initData() {
        // Calendar.MONTH is zero-based, hence +1. No zero padding is added, so day 5 shows as "5",
        // not "05".
        mGG_date_tv.setText(Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH)+1) + "-" + Calendar.getInstance().get(Calendar.DATE));
    }

    @Override
    protected void initEvent() {
        mGG_date_tv.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // status is a static field on AllGonggaoActivity and is shared by all its
                // instances.
                AllGonggaoActivity.status = 0;
                finish();
                break;
            case R.id.iv_confirm:
                // The progress dialog is shown before the request starts; the failure callback
                // hides it.
                showDialog();
                complete();
                break;
            case R.id.add_gg_date_tv:
                ChooseDate();
                break;
        }
    }

    private void ChooseDate(){
        Date date = new Date();
        // Date.getYear counts years from 1900, hence +1900. getMonth is zero-based, matching the
        // month argument the picker expects.
        DatePickerDialog dialog = new DatePickerDialog(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker reports months zero-based, so a picked first month is shown as 1.
                Str_GGDate = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                mGG_date_tv.setText(Str_GGDate);
            }
        },date.getYear()+1900 , date.getMonth(), date.getDate());

        dialog.show();
    }

    private void complete(){
            // Newlines in the title and content are sent as the two characters backslash and n,
            // and carriage returns are dropped. For example, "a\r\nb" is sent as a, \, n, b. The
            // enterprise and creator come from getLoginUser().
            mHttp.requestStream(Http.convertMap(new String[]{
                    "EnterpriseBasicInfoID", "EnterpriseNoticeTitle", "EnterpriseNoticeContent", "CreateUser"}, getLoginUser().getEnterpriseBasicInfoID() + "", mGG_title_et.getText().toString().replace("\n", "\\n").replace("\r", ""), mGG_content_et.getText().toString().replace("\n", "\\n").replace("\r", ""), getLoginUser().getUserID() + ""), "uc.user.insertenterprisenotice", new Http.SuccessJson() {
                @Override
                public void success(JSONObject jsonObject) {
                    t("公告添加成功");
                    // Marks a successful add in the shared static status; back sets it to 0.
                    AllGonggaoActivity.status = 1;
                    finish();
                }
            }, new Http.Failure() {
                @Override
                public void failure(String error) {
                    t(error);
                    hideDialog();
                }
            });
        }

}
