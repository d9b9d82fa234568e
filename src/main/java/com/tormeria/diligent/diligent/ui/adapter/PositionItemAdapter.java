package com.tormeria.diligent.diligent.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Position;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The positions of one department, in PositionAdapter's grid (one per row: PositionAdapter sizes
 * the grid as count x the first row's height). Each tile shows the name and the level's label.
 *
 * In delete state each tile shows a CheckBox and a tap on the tile ticks it (so the grid's item
 * listener, which opens the position, is not reached). mCheckedMap maps the index in the position
 * list to its tick; PositionAdapter.getSelectPosition reads it. Leaving delete state clears it.
 */
public class PositionItemAdapter extends BaseAdapter {

    private final Activity mActivity;
    /** The level labels, "1" to "8" in order, as the level picker shows them. */
    private final List<String> mLevels;
    /** The department's own list; null when it has no position yet. */
    private final List<Position> mData;
    private boolean mDeleteState = false;

    /** Index in the position list to whether that tile is ticked. */
    public Map<Integer, Boolean> mCheckedMap = new HashMap<>();

    public PositionItemAdapter(Activity activity, List<Position> data) {
        mActivity = activity;
        mData = data;
        mLevels = new PositionLevelDialogAdapter(activity).getLevelData();
    }

    public void setDeleteState(boolean deleteState) {
        if (!deleteState) {
            mCheckedMap.clear();
        }
        if (mDeleteState != deleteState) {
            mDeleteState = deleteState;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_position_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Position p = mData.get(position);
        holder.name.setText(p.getPositionName());
        holder.level.setText(levelLabel(p.getPositionLevel()));

        // Detached first, so restoring this row's tick is not recorded under a recycled row.
        holder.check.setOnCheckedChangeListener(null);
        Boolean checked = mCheckedMap.get(position);
        holder.check.setChecked(checked != null && checked);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckedMap.put(position, isChecked);
            }
        });

        if (mDeleteState) {
            holder.check.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.check.toggle();
                }
            });
        } else {
            holder.check.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
        return convertView;
    }

    private String levelLabel(String level) {
        if (level == null) {
            return "";
        }
        try {
            int i = Integer.parseInt(level.trim());
            if (i >= 1 && i <= mLevels.size()) {
                return mLevels.get(i - 1);
            }
        } catch (NumberFormatException ignored) {
            // an unknown level shows no label
        }
        return "";
    }

    static class ViewHolder {
        final CheckBox check;
        final TextView name;
        final TextView level;

        ViewHolder(View view) {
            check = (CheckBox) view.findViewById(R.id.cb_check);
            name = (TextView) view.findViewById(R.id.tv_position_name);
            level = (TextView) view.findViewById(R.id.tv_position_level);
        }
    }
}
