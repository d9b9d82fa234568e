/*
 * Lets the user pick departments of their enterprise from a list and returns the picks to the
 * caller. initData requests every department in one page, fills mDepartmentData and builds the
 * adapter. The complete button then reads the adapter's selection map, whose keys are positions in
 * mDepartmentData. The chosen departments' IDs and names go back as comma-joined strings in a
 * Bundle under the extra "list", with result code mResultCode. Tapping complete with nothing
 * selected, or before the list loads, finishes with no result.
 */
package com.tormeria.diligent.diligent.ui.activity.selector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Department;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.adapter.personselector.DepartmentSelectorAdapter;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DepartmentSelectorActivity extends BaseActivity implements View.OnClickListener {

    private ListView mDepartmentList;

    private List<Department> mDepartmentData = new ArrayList<>();

    private DepartmentSelectorAdapter mDepartmentAdapter;

    private LinearLayout mBack;

    private TextView mTitle;

    private TextView mComplete;

    /**
     * Value 3 is passed to setResult; it is the same value PraiseSelectorActivity returns.
     */
    public static int mResultCode = 3;


    @Override
    protected void initView() {
        mDepartmentList = f(R.id.lv_department);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void setActionBar(RelativeLayout actionBar) {
        // Inflates a shared action bar layout, replaces its title text and uses its
        // all_task_look_tv view as the complete button; both taps route through onClick.
        actionBar.addView(mInflater.inflate(R.layout.action_bar_my_task_log, actionBar, false));
        mBack = f(actionBar, R.id.title_back_ll);
        mComplete = f(actionBar, R.id.all_task_look_tv);
        mTitle = f(actionBar, R.id.title_tv);
        mTitle.setText("部门列表");
        mComplete.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getDepartmentData();
    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_department_selector;
    }

    private void getDepartmentData() {

        // Page 1 with a page size of Integer.MAX_VALUE asks for all departments in a single
        // response.
        mHttp.requestStream(Http.convertMap(
                        new String[]{"EnterpriseBasicInfoID", "DeptName", "PageIndex", "PageSize"},
                        UserManager.getUser().getEnterpriseBasicInfoID() + "", "", "1", Integer.MAX_VALUE + ""
                ),
                "uc.user.getdepartmentpagelist",
                new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        // Items are appended to mDepartmentData, whose indexes the adapter's
                        // selection map later refers to; the adapter exists only after this
                        // succeeds.
                        Http.convertList(jsonObject.optJSONArray("Items"), Department.class, mDepartmentData);

                        mDepartmentAdapter = new DepartmentSelectorAdapter(mContext, mDepartmentData);
                        mDepartmentList.setAdapter(mDepartmentAdapter);
                    }
                },
                new Http.Failure() {
                    @Override
                    public void failure(String result) {

                    }
                }
        );
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_ll:
                finish();
                break;
            case R.id.all_task_look_tv:
                Complete();
                break;
            default:break;
        }
    }

    private void Complete(){
        // 部门列表尚未加载时没有可选项
        if (mDepartmentAdapter == null) {
            finish();
            return;
        }
        ArrayList<Integer> list = new ArrayList<>();
        String str_ID = "";
        String str_Name = "";
        Map<Integer, Boolean> map = mDepartmentAdapter.map;
        // Collects the positions flagged true, in the map's key iteration order.
        for(Integer key: map.keySet()){
            if(map.get(key)){
                list.add(key);
            }
        }
        if(list != null && list.size() > 0){
            // Each pick adds a trailing comma: picks whose IDs are 5 and 9 give "5,9,", and names
            // are joined the same way.
            for(int i = 0;i < list.size();i++){
                str_ID += mDepartmentData.get(list.get(i)).getDepartmentID()+",";
                str_Name += mDepartmentData.get(list.get(i)).getDepartmentName()+",";
            }

            // Reuses the launching Intent as the result, so its original extras go back along with
            // the "list" Bundle.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            d("list的长度   ="+list.toString());
            bundle.putString("ID", str_ID);
            bundle.putString("Name", str_Name);
            intent.putExtra("list", bundle);
            setResult(mResultCode,intent);
        }
        finish();
    }
}
