/*
 * Shows position names, one per row. The adapter starts with no data, and each row takes the name
 * of the Position at its index once setData supplies a list.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.content.Context;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Position;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;

import java.util.List;

/**
 * Rows of PositionDialog: one position name each.
 */
public class PositionDialogAdapter extends GeneralListViewAdapter<Position> {
    public PositionDialogAdapter(Context context) {
        super(context, null, R.layout.adapter_dialog_position);
    }

    /**
     * Replaces the list and redraws; null leaves the dialog with no rows.
     */
    public void setData(List<Position> data) {
        resetData(data);
    }

    @Override
    protected void init(ListViewViewHolder holder) {
        holder.setText(R.id.tv_position_name, mData.get(holder.getPosition()).getPositionName());
    }
}
