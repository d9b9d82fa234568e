/*
 * Adapter for a dialog that lists user permission levels. It holds eight level names and, at the
 * same index, a description of what each level may do. Both lists are filled in the constructor,
 * and getView shows the pair found at a row's position.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormeria.diligent.diligent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:  <用户权限等级说明弹框适配器>
 */
public class PositionLevelDialogAdapter extends BaseAdapter {
    private Context mActivity;
    /**
     * Exposed both as a public field and through getLevelData. getCount uses its size, so
     * mLevelDescData needs an entry at every index, or getView goes out of bounds.
     */
    public List<String> mLevelData = new ArrayList<>();
    private List<String> mLevelDescData = new ArrayList<>();

    public List<String> getLevelData() {
        return mLevelData;
    }

    public PositionLevelDialogAdapter(Context mActivity) {
        this.mActivity = mActivity;

        // The order fixes each row index: ordinary admin is at 0, levels 1 to 6 are at 1 to 6, and
        // super admin is at 7.
        mLevelData.add("普通管理员");
        mLevelData.add("1级管理员");
        mLevelData.add("2级管理员");
        mLevelData.add("3级管理员");
        mLevelData.add("4级管理员");
        mLevelData.add("5级管理员");
        mLevelData.add("6级管理员");
        mLevelData.add("超级管理员");

        // Index i describes level i. Level 1 may score ordinary staff, level n scores staff at
        // level n-1, and the super admin has all permissions.
        mLevelDescData.add("无特殊权限");
        mLevelDescData.add("给普通员工打分");
        mLevelDescData.add("给1级员工打分");
        mLevelDescData.add("给2级员工打分");
        mLevelDescData.add("给3级员工打分");
        mLevelDescData.add("给4级员工打分");
        mLevelDescData.add("给5级员工打分");
        mLevelDescData.add("有所有权限");
    }

    @Override
    public int getCount() {
        return mLevelData.size();
    }

    @Override
    public Object getItem(int position) {
        return mLevelData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the holder stored in its tag, so views are injected only once per
        // inflated row.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_dialog_position_level, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.level.setText(mLevelData.get(position));
        holder.levelDesc.setText(mLevelDescData.get(position));
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.tv_level)
        TextView level;
        @InjectView(R.id.tv_level_desc)
        TextView levelDesc;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
