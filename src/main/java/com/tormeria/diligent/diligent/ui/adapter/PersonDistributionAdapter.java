/*
 * List adapter for a person-distribution screen. Each row shows a user's head image, name and
 * phone, plus a link that opens PersonDistributionActivity for that user. A checkbox appears only
 * in delete mode. notifyDelete and cancelDelete switch that mode and redraw the list. Checkbox
 * changes go into a map keyed by row position, and getSelectPosition reads that map and resets it.
 * Because the map is keyed by position and not by user, stored checks refer to whatever user is at
 * that index.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Function:  <人员调配页面的列表适配器>
 */
public class PersonDistributionAdapter extends BaseAdapter {


    private Activity mActivity;
    private List<User> mData = new ArrayList<User>();
    private boolean mIsDelete = false;
    /**
     * Maps row position to checked state. Entries survive both notifyDelete and cancelDelete, and
     * only getSelectPosition sets them back to false.
     */
    private Map<Integer,Boolean> mDeleteMap = new HashMap<Integer,Boolean>();

    public PersonDistributionAdapter(Activity mActivity, List<User> data) {
        this.mActivity = mActivity;
        this.mData = data;
    }

    /**
     * Returns the positions whose stored state is true, in HashMap iteration order, so the list
     * may not be sorted. Each returned entry is set to false, so a second call returns an empty
     * list until rows are checked again. Calling put on a key that already exists does not change
     * the map's structure, so the key iterator stays valid.
     */
    public List<Integer> getSelectPosition(){
        List<Integer> list = new ArrayList<>();
        Iterator<Integer> it = mDeleteMap.keySet().iterator();
        while (it.hasNext()){
            int key = it.next();
            if (mDeleteMap.get(key)){
                list.add(key);
                mDeleteMap.put(key,false);
            }
        }
        return list;
    }
    public void notifyDelete(){
        mIsDelete = true;
        notifyDataSetChanged();
    }
    public void cancelDelete(){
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

        // A recycled row carries its holder in its tag, so views are injected only for newly
        // inflated rows.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_person_distribution, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.distribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonDistributionActivity.class);
                mActivity.startActivity(intent);
            }
        });

        final User user = mData.get(position);
        Tool.loadHeadimg(user.getUserFace(),holder.headimg);
        holder.name.setText(user.getTrueName());
        holder.phone.setText(user.getUserRegMobile());

        // Passes this row's user to PersonDistributionActivity. Request code 0 sends the result
        // back to the hosting activity.
        holder.distribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, PersonDistributionActivity.class);
                intent.putExtra("person",user);
                mActivity.startActivityForResult(intent,0);
            }
        });

        if (mIsDelete){
            holder.check.setVisibility(View.VISIBLE);
        }else {
            holder.check.setVisibility(View.GONE);
        }

        // The new listener must be set before setChecked below. When the box changes state,
        // setChecked fires the current listener. If a recycled row's old listener were still
        // attached, it would store this row's state under the old row's position.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mDeleteMap.put(position,isChecked);
            }
        });

        // A position never stored shows unchecked. If that flips a recycled checked box, the
        // listener above stores false for this position.
        boolean delStatus = false;
        if (mDeleteMap.containsKey(position)){
            delStatus = mDeleteMap.get(position);
        }
        holder.check.setChecked(delStatus);
        return convertView;
    }

    /**
     * Holds one row's views. ButterKnife.inject fills them from the IDs in the annotations.
     */
    class ViewHolder {
        @InjectView(R.id.iv_headimg)
        ImageView headimg;
        @InjectView(R.id.tv_name)
        TextView name;
        @InjectView(R.id.tv_phone)
        TextView phone;
        @InjectView(R.id.tv_distribution)
        TextView distribution;
        @InjectView(R.id.cb_check)
        CheckBox check;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
