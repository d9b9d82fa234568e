/*
 * Fills the tiles of one department's position grid from a list of Position and turns each stored
 * level string into the label the level picker uses. setDeleteState switches the tiles' CheckBoxes
 * and tile taps on or off, and redraws only when the state really changes. init applies the tick,
 * the visibility and the listeners again on every bind, because tiles are reused for other
 * indexes.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Position;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;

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
public class PositionItemAdapter extends GeneralListViewAdapter<Position> {

    /** The level labels, "1" to "8" in order, as the level picker shows them. */
    private final List<String> mLevels;
    private boolean mDeleteState = false;

    /** Index in the position list to whether that tile is ticked. */
    public Map<Integer, Boolean> mCheckedMap = new HashMap<>();

    /** data is the department's own list; null when it has no position yet. */
    public PositionItemAdapter(Activity activity, List<Position> data) {
        super(activity, data, R.layout.adapter_position_item);
        // Takes its labels from a PositionLevelDialogAdapter made just for this, so the tiles and
        // the picker show the same text.
        mLevels = new PositionLevelDialogAdapter(activity).getLevelData();
    }

    public void setDeleteState(boolean deleteState) {
        // Ticks are cleared even when delete state was already off, so a call with false always
        // leaves no tick recorded.
        if (!deleteState) {
            mCheckedMap.clear();
        }
        // Setting the same state again does nothing beyond the clearing above.
        if (mDeleteState != deleteState) {
            mDeleteState = deleteState;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void init(ListViewViewHolder holder) {
        // Final because the listeners below capture it; every bind makes new listeners for the
        // index the tile now shows.
        final int position = holder.getPosition();
        final CheckBox check = holder.getView(R.id.cb_check);
        View convertView = holder.getConvertView();

        Position p = mData.get(position);
        holder.setText(R.id.tv_position_name, p.getPositionName());
        holder.setText(R.id.tv_position_level, levelLabel(p.getPositionLevel()));

        // Detached first, so restoring this row's tick is not recorded under a recycled row.
        check.setOnCheckedChangeListener(null);
        Boolean checked = mCheckedMap.get(position);
        // An index missing from the map counts as unticked.
        check.setChecked(checked != null && checked);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records the tick under the index captured at bind time, which is the tile this
                // CheckBox now belongs to.
                mCheckedMap.put(position, isChecked);
            }
        });

        if (mDeleteState) {
            check.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check.toggle();
                }
            });
        } else {
            check.setVisibility(View.GONE);
            // setOnClickListener, even with null, leaves the view clickable, so clickable is
            // turned off here; a clickable tile would keep taps from reaching the grid's item
            // listener that opens the position.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }
    }

    /**
     * Trims and parses the level and uses it as a 1-based index into mLevels: " 3" gives
     * mLevels.get(2). Null, text that is not a number, and numbers outside 1 to mLevels.size() all
     * give an empty label.
     */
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
}
