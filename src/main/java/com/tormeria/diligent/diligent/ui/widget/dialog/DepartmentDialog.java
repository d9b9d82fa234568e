/*
 * Shows a list dialog of departments; its adapter exists from construction, so updateData can be
 * called before or after the dialog is created. Each update resets the list height to fit up to
 * five rows.
 */
package com.tormeria.diligent.diligent.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Department;
import com.tormeria.diligent.diligent.ui.adapter.maillist.DepartmentDialogAdapter;

import java.util.List;

public class DepartmentDialog extends Dialog {

    ListView mDepartmentList;
    /**
     * Field initializers run after the Dialog constructor, so getContext already returns the
     * context here.
     */
    DepartmentDialogAdapter mDepartmentDialogAdapter = new DepartmentDialogAdapter(getContext());

    public DepartmentDialog(Context context) {
        super(context, R.style.CompanyTypeDialog);
    }

    public ListView getDepartmentList() {
        return mDepartmentList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_department);
        mDepartmentList = (ListView) findViewById(R.id.lv_department);
        mDepartmentList.setAdapter(mDepartmentDialogAdapter);
        resetHeight();
    }

    /**
     * The null check covers updateData before onCreate; onCreate then sizes the list. With no rows
     * the height is 0; with 50px rows, 2 items give 100px and 8 items are capped at 250px.
     */
    private void resetHeight() {
        if (mDepartmentList != null) {
            int count = mDepartmentDialogAdapter.getCount();
            int height = 0;
            if (count != 0) {
                View v = mDepartmentDialogAdapter.getView(0, null, null);
                v.measure(0, 0);
                height = v.getMeasuredHeight();
            }
            int actualHeight = count * height;
            int maxHeight = height * 5;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDepartmentList.getLayoutParams();
            params.height = Math.min(maxHeight, actualHeight);
            mDepartmentList.setLayoutParams(params);
        }
    }

    public void updateData(List<Department> list) {
        mDepartmentDialogAdapter.setData(list);
        resetHeight();
    }
}
