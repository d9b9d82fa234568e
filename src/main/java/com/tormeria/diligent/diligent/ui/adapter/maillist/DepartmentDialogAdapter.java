package com.tormeria.diligent.diligent.ui.adapter.maillist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Department;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of DepartmentDialog: one department name each. DepartmentDialog also calls
 * getView(0, null, null) itself to measure a row, so a null parent is accepted.
 */
public class DepartmentDialogAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Department> mData = new ArrayList<>();

    public DepartmentDialogAdapter(Context context) {
        mContext = context;
    }

    /** Shows this list (kept by reference); null shows nothing. */
    public void setData(List<Department> data) {
        mData = data != null ? data : new ArrayList<Department>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_dialog_department, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_department_name);
        name.setText(mData.get(position).getDepartmentName());
        return convertView;
    }
}
