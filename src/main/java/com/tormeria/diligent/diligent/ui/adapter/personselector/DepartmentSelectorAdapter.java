/*
 * Lists departments by name, each with a checkbox that can be hidden. Each row's checked state is
 * recorded in map, keyed by position, and no more than ten may be checked at once. init rebinds a
 * row and restores its checkbox from map, so map decides which rows are selected.
 */
package com.tormeria.diligent.diligent.ui.adapter.personselector;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Department;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DepartmentSelectorAdapter extends GeneralListViewAdapter<Department> {
    private boolean isShowCheckBox = true;
    public Map<Integer, Boolean> map = new LinkedHashMap<Integer, Boolean>();
    public DepartmentSelectorAdapter(Context context, List<Department> list) {
        super(context, list, R.layout.adapter_department_selector);
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    /**
     * Only rows bound after this call pick up the new visibility. Rows already shown keep theirs
     * until init runs for them again.
     */
    public void setIsShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    @Override
    protected void init(final ListViewViewHolder holder) {
        holder.setText(R.id.tv_department_name, mData.get(holder.getPosition()).getDepartmentName());
        final CheckBox check = holder.getView(R.id.cb_selector);
        // The listener is set before the restore below, so setChecked calls it with this row's
        // stored value, and map keeps what it already had.
        check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                map.put(holder.getPosition(), isChecked);
                Iterator iterator = map.keySet().iterator();
                int k = 0;
                while (iterator.hasNext()) {
                    Integer key = (Integer) iterator.next();
                    boolean value = map.get(key);
                    if (value){
                        k++;
                    }
                }

                // k counts true entries after this change, so checking an eleventh department
                // gives 11 and is undone. The setChecked(false) call reenters the listener, which
                // stores false and counts 10.
                if (k > 10) {
                    ToastUtils.toast("最多只能@十个部门");
                    buttonView.setChecked(false);
                    map.put(holder.getPosition(), false);

                }
            }
        });
        if (isShowCheckBox){
            check.setVisibility(View.VISIBLE);
        }else {
            check.setVisibility(View.GONE);
        }
        // Positions never touched have no entry and show unchecked.
        if (map.containsKey(holder.getPosition())) {
            check.setChecked(map.get(holder.getPosition()));
        }else {
            check.setChecked(false);
        }
    }
}
