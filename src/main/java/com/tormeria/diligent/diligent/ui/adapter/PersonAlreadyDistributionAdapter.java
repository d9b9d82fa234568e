/*
 * List adapter for users already assigned, showing the avatar, name, phone and department. A
 * modify action opens PersonDistributionActivity for a result with the selected user. In delete
 * mode, entered with notifyDelete, each row shows a checkbox whose state is stored in mDeleteMap
 * by position. getSelectPosition collects the checked positions and clears their marks, and
 * cancelDelete hides the checkboxes again.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.ui.activity.maillist.PersonDistributionActivity;
import com.tormeria.diligent.diligent.utils.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员分配界面，已分配列表的适配器
 */
public class PersonAlreadyDistributionAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * This empty list is replaced by the constructor argument.
     */
    private List<User> mData = new ArrayList<User>();
    private boolean mIsDelete = false;
    /**
     * Check state is keyed by row position rather than by user, so if the list changes, the marks
     * stay with positions, not with people.
     */
    private Map<Integer, Boolean> mDeleteMap = new HashMap<Integer, Boolean>();

    public PersonAlreadyDistributionAdapter(Activity activity, List<User> data) {
        mActivity = activity;
        mData = data;
    }

    /**
     * Gathers every position marked true, in the map's iteration order, and resets each one to
     * false, so a second call returns an empty list until rows are checked again; the checkboxes
     * on screen only redraw on the next notify.
     */
    public List<Integer> getSelectPosition() {
        List<Integer> list = new ArrayList<Integer>();
        for (int key : mDeleteMap.keySet()) {
            if (mDeleteMap.get(key)) {
                list.add(key);
                mDeleteMap.put(key, false);
            }
        }
        return list;
    }

    /**
     * Turns on delete mode and redraws so every row shows its checkbox.
     */
    public void notifyDelete() {
        mIsDelete = true;
        notifyDataSetChanged();
    }

    /**
     * Turns off delete mode and hides the checkboxes, but keeps the stored marks.
     */
    public void cancelDelete() {
        mIsDelete = false;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_person_already_distribution, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This listener is replaced later in the same call, so only the one that passes the user
        // takes effect.
        holder.modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonDistributionActivity.class);
                mActivity.startActivity(intent);
            }
        });
        final User u = mData.get(position);
        Tool.loadHeadimg(u.getUserFace(), holder.headimg);
        holder.name.setText(u.getTrueName());
        holder.phone.setText(u.getUserRegMobile());
        holder.department.setText(u.getDepartmentName());

        holder.modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonDistributionActivity.class);
                // Passes the row's user under the "person" extra and uses request code 1, so the
                // result comes back to the hosting activity's onActivityResult.
                intent.putExtra("person", u);
                mActivity.startActivityForResult(intent, 1);
            }
        });

        if (mIsDelete) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }

        // The new listener is installed before setChecked below, so that setting the state of a
        // recycled checkbox does not fire the old listener and overwrite the mark of the position
        // that row showed before.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mDeleteMap.put(position, isChecked);
            }
        });

        // A position with no entry counts as unchecked.
        boolean delStatus = false;
        if (mDeleteMap.containsKey(position)) {
            delStatus = mDeleteMap.get(position);
        }
        holder.check.setChecked(delStatus);
        return convertView;
    }

    /**
     * The annotated fields are filled from the row view by ButterKnife when the holder is
     * constructed.
     */
    class ViewHolder {
        @InjectView(R.id.cb_check)
        CheckBox check;
        @InjectView(R.id.iv_headimg)
        ImageView headimg;
        @InjectView(R.id.tv_name)
        TextView name;
        @InjectView(R.id.tv_phone)
        TextView phone;
        @InjectView(R.id.tv_department)
        TextView department;
        @InjectView(R.id.tv_modify)
        TextView modify;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

}
