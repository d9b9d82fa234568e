/*
 * Screen for creating a department target. The user picks departments, an end date (the start
 * defaults to today), a reward score and a description, then submits them to the server.
 * Department picking goes through DepartmentSelectorActivity, and its result in onActivityResult
 * fills ID_list and Name_list and draws one tag per name in the flow layout. ChooseDate opens a
 * date picker and writes the chosen day into Today or the end-date text, using compare_date to
 * keep the end after the start. onClick validates the form and hands the score to AddNewTarget,
 * which posts everything through mHttp and finishes on success.
 */
package com.tormeria.diligent.diligent.ui.activity.target;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.activity.selector.DepartmentSelectorActivity;
import com.tormeria.diligent.diligent.ui.widget.BGAFlowLayout;
import com.tormeria.diligent.diligent.utils.common.L;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class AddTargetActivity extends BaseActivity {

    @InjectView(R.id.iv_back)               ImageView mBack;//返回
    @InjectView(R.id.tv_confirm)            TextView mConfirm;//完成
    @InjectView(R.id.flowlayout)            BGAFlowLayout mFlowlayout;//已选部门的标签
    @InjectView(R.id.add_mub_depart)        ImageView mAddMubDepart;//+的img,点击选择部门
    @InjectView(R.id.add_target_start_time) TextView mAddTargetStartTime;//目标开始时间（默认为当前日期）
    @InjectView(R.id.add_target_end_time)   TextView mAddTargetEndTime;//目标结束时间
    @InjectView(R.id.m_add_target_end_score)EditText mAddScore;//添加目标奖励积分
    @InjectView(R.id.tv_mub_miaoshu_et)     EditText mTargetMiaoshu;//目标描述

    /**
     * Result code passed to setResult so the caller receives the same department selection this
     * screen got.
     */
    private int mResultCode=3;
    private String[]Str_Depart_list;
    /**
     * Comma-joined ids and names returned by the selector; an empty ID_list means no department is
     * chosen yet, which confirm rejects.
     */
    private String ID_list="";
    private String Name_list="";
    private String Str_Time="";
    private final int START=1;
    private final int END=2;
    private Calendar calendar=Calendar.getInstance();
    private SimpleDateFormat mShortFormat=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Sent as TaskStartTime. It is set in initData and replaced whenever a start date is picked,
     * and end dates are compared against it.
     */
    private String Today;  //开始日期，默认为当前日期

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Formats today as yyyy-MM-dd, the same pattern compare_date parses with.
        Today = mShortFormat.format(calendar.getTime());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_target;
    }

    @OnClick({R.id.iv_back,R.id.tv_confirm,R.id.add_mub_depart,R.id.add_target_start_time,R.id.add_target_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm://完成任务分配
                String mScore=mAddScore.getText().toString();
                // Checks run in a fixed order and only the first failing one is reported:
                // department chosen, end date picked, score present, score above zero, description
                // present.
                if ((!ID_list.isEmpty())){
                    // The end-date text keeps its placeholder until ChooseDate accepts an end
                    // date, so matching it means no end date was set.
                    if (!(mAddTargetEndTime.getText().toString().equals("请选择"))){
                        if (!mScore.isEmpty()){
                            if (Integer.parseInt(mScore)>0){
                                if (!mTargetMiaoshu.getText().toString().isEmpty()){
                                    // Disabled before the request so a second tap cannot submit
                                    // twice; the failure callback turns it back on.
                                    mConfirm.setEnabled(false);
                                    AddNewTarget(mScore);
                                }else {
                                    t("请对目标添加点详细的规划吧");
                                }
                            }else {
                                t("奖励积分需大于0");
                            }
                        }else {
                            t("请设定奖励积分");
                        }
                    }else {
                        t("您还没有设定目标结束时间");
                    }
                }else {
                    t("你还没有选择部门");
                }

                break;
            case R.id.add_mub_depart://点击添加部门
                // 清除已有的标签
                mFlowlayout.removeAllViews();
                ID_list="";
                Name_list="";
                // Existing tags and the selection are cleared before the selector opens, because
                // onActivityResult adds one tag per returned name.
                startForResult(DepartmentSelectorActivity.class,new Bundle());
                break;
            case R.id.add_target_start_time://选择开始时间
                ChooseDate(START);//开始时间
                break;
            case R.id.add_target_end_time://选择结束时间
                ChooseDate(END);//结束时间
                break;
        }

    }

    private void AddNewTarget(String Score) {
        String Name_Title="";
        // Drops the last character of Name_list before adding the title suffix, so "A,B," becomes
        // "A,B部门目标"; with no names the title stays empty.
        if (!Name_list.isEmpty()){
            Name_Title = Name_list.substring(0, Name_list.length() - 1) + "部门目标";
        }
        // The ten keys are listed in the same order as the ten values that follow. TaskType is
        // fixed at "2", and the start date comes from Today.
        Map<String,String> map= Http.convertMap(new String[]{"EnterpriseBasicInfoID", "TaskType", "TaskToUser", "TaskToName",
                "TaskContents", "RewardScore", "TaskStartTime", "TaskEndTime", "ReleasePerson", "TaskTitle"},
                "" + UserManager.getUser().getEnterpriseBasicInfoID(), "2", ID_list, Name_list,
                mTargetMiaoshu.getText().toString(), Score, Today, mAddTargetEndTime.getText().toString(),
                UserManager.getUser().getTrueName(),Name_Title);
        // On success the screen closes; on failure the dialog is hidden, the error is shown and
        // confirm is re-enabled so the user can retry.
        mHttp.requestStream(map, "uc.user.inserttaskchallenges", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                t("添加成功");
                finish();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                hideDialog();
                t(error);
                mConfirm.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is taken, whatever the request or result code. Without data, ID_list
        // and Name_list stay as the add button cleared them.
        if (data!=null){
            setResult(mResultCode,data);
            Bundle bundle=data.getBundleExtra("list");
            ID_list=bundle.getString("ID");
            Name_list=bundle.getString("Name");
            // The substring only trims the last character for the log line; ID_list itself keeps
            // it.
            L.d("选择@的"+"    传回的ID_list="+ID_list.substring(0,ID_list.length()-1));
            L.d("选择@的"+"    Depart_list="+Name_list);
            // String.split drops trailing empty strings, so "A,B," gives two tags, not three.
            Str_Depart_list=Name_list.split(",");
            for (int i = 0; i < Str_Depart_list.length; i++) {
                String tag = Str_Depart_list[i];
                mFlowlayout.addView(getLabel(tag), new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT));
            }
        }

    }

    /**
     * Builds one single-line tag view with 5dp padding on every side, cut off with an ellipsis at
     * the end when the name is too long.
     */
    private TextView getLabel(String tag) {
        TextView tv = new TextView(this);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundResource(R.drawable.flag_bg);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        int padding = BGAFlowLayout.dp2px(this, 5);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(tag);
        return tv;
    }

    private void ChooseDate(final int dateType) {
        Date date = new Date();

        // The picker opens on today. Date.getYear counts from 1900 and getMonth is zero-based,
        // which is the form DatePickerDialog expects.
        DatePickerDialog dialog = new DatePickerDialog(AddTargetActivity.this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so picking March gives month 3 here. Month and day
                // are not zero-padded, and mShortFormat still parses them as numbers.
                Str_Time=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                if (dateType==START){
                    mAddTargetStartTime.setText(Str_Time);
                    Today=Str_Time;
                }else if (dateType==END) {
                    // Only a date strictly after Today is accepted. The same day gives 0 from
                    // compare_date and is rejected.
                    if (compare_date(Today, Str_Time) == -1) {
                        mAddTargetEndTime.setText(Str_Time);
                    } else {
                        t("结束日期要在开始时间之后");
                    }
                }
            }
        }, date.getYear()+1900, date.getMonth(), date.getDate());
        dialog.show();
    }

    /**
     * Returns 1 when DATE1 is later, -1 when it is earlier, and 0 when they are equal or when
     * either string fails to parse.
     */
    private int compare_date(String DATE1, String DATE2) {
        int ret=0;
        try {
            Date dt1 = mShortFormat.parse(DATE1);
            Date dt2 = mShortFormat.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                d("dt1 在dt2前");
                ret=1;
            } else if (dt1.getTime() < dt2.getTime()) {
                d("dt1在dt2后");
                ret=-1;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }

}
