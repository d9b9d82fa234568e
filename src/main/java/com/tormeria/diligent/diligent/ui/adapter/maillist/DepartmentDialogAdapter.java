/*
 * Lists department names, one per row, for a picker dialog, and stays empty until setData gives it
 * a list.
 */
package com.tormeria.diligent.diligent.ui.adapter.maillist;

import android.content.Context;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Department;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;

import java.util.List;

/**
 * Rows of DepartmentDialog: one department name each.
 */
public class DepartmentDialogAdapter extends GeneralListViewAdapter<Department> {
    public DepartmentDialogAdapter(Context context) {
        super(context, null, R.layout.adapter_dialog_department);
    }

    /**
     * Replaces the list and redraws; null shows no rows.
     */
    public void setData(List<Department> data) {
        resetData(data);
    }

    @Override
    protected void init(ListViewViewHolder holder) {
        holder.setText(R.id.tv_department_name, mData.get(holder.getPosition()).getDepartmentName());
    }
}
