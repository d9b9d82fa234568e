/*
 * Fills a grid with department tiles and one trailing add tile, and uses two view types so that a
 * reused view of one kind is never handed to the other. The constructor cleans the caller's list
 * by removing any old marker and adding a new one at the end. isAddTile then decides the view
 * type, the enabled state and how init binds each tile. A department tile shows its name and
 * member count; the add tile hides the count and starts DepartmentInfoActivity for a result.
 */
package com.tormeria.diligent.diligent.ui.adapter.maillist;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Department;
import com.tormeria.diligent.diligent.ui.activity.maillist.DepartmentInfoActivity;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tiles of DepartmentFragment's grid: one per department (name and member count) and a trailing
 * "添加部门" tile.
 *
 * The add tile is a marker entry that this adapter appends to the caller's own list, so the list
 * always ends with it: DepartmentFragment inserts a new department at size() - 1 (before the
 * marker), which also works while the company has no department yet. The add tile handles its own
 * click (its view is clickable and the item is disabled), so the grid's item listener only ever
 * sees real departments. Tapping it opens DepartmentInfoActivity with no extra, from the activity,
 * with request code 0; DepartmentManageActivity passes the result on to the fragment.
 */
public class DepartmentAdapter extends GeneralListViewAdapter<Department> {

    private static final int TYPE_DEPARTMENT = 0;
    private static final int TYPE_ADD = 1;

    private final FragmentActivity mActivity;

    public DepartmentAdapter(FragmentActivity activity, List<Department> data) {
        // A null list is replaced by a new empty one, which then holds only the marker; a list
        // that is given must support remove and add.
        super(activity, data != null ? data : new ArrayList<Department>(), R.layout.adapter_department);
        mActivity = activity;
        // A list handed over again keeps a single marker, at its end.
        Iterator<Department> it = mData.iterator();
        while (it.hasNext()) {
            if (it.next() instanceof AddTile) {
                it.remove();
            }
        }
        // Added last, so the marker sits at size() - 1 and every department keeps its index.
        mData.add(new AddTile());
    }

    /**
     * Checks the entry's type, so the test holds wherever the marker sits.
     */
    private boolean isAddTile(int position) {
        return mData.get(position) instanceof AddTile;
    }

    @Override
    public int getViewTypeCount() {
        // With two types an add tile, which carries a click listener and a hidden count, is never
        // reused as a department tile; the department branch does not clear that listener.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isAddTile(position) ? TYPE_ADD : TYPE_DEPARTMENT;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Tells the grid that items differ in enabled state, so it asks isEnabled for each one.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isAddTile(position);
    }

    @Override
    protected void init(ListViewViewHolder holder) {
        int position = holder.getPosition();
        TextView name = holder.getView(R.id.tv_department_name);
        TextView count = holder.getView(R.id.tv_department_count);

        // Both branches set the text colour and the count's visibility, so neither kind of tile
        // keeps the other's look.
        if (isAddTile(position)) {
            name.setText("添加部门");
            name.setTextColor(0xff87d871);
            count.setVisibility(View.GONE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, DepartmentInfoActivity.class);
                    // Started from the activity rather than from a fragment, so the result arrives
                    // in the activity's onActivityResult.
                    mActivity.startActivityForResult(intent, 0);
                }
            });
        } else {
            Department d = mData.get(position);
            name.setText(d.getDepartmentName());
            name.setTextColor(0xff333333);
            count.setVisibility(View.VISIBLE);
            // The member count with the 人 suffix, e.g. 12 shows "12人".
            count.setText(d.getDepartmentCount() + "人");
        }
    }

    /** The list entry that stands for the "add" tile. */
    private static final class AddTile extends Department {
        private static final long serialVersionUID = 1L;
    }
}
