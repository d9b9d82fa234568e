/*
 * Shows the adapter's position levels in a list dialog whose height is set from the measured row
 * height. onCreate inflates the layout, attaches a new PositionLevelDialogAdapter and then sizes
 * the list, so the list and adapter fields stay null until the dialog is first created. Callers
 * reach the list view and the adapter's level texts through the two getters.
 */
package com.tormeria.diligent.diligent.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.adapter.PositionLevelDialogAdapter;

import java.util.List;

public class PositionLevelDialog extends Dialog {

    ListView mPositionLevelList;

    PositionLevelDialogAdapter mPositionLevelDialogAdapter;

    public PositionLevelDialog(Context context) {
        super(context, R.style.CompanyTypeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_position_level);
        mPositionLevelList = (ListView) this.findViewById(R.id.lv_position_level);
        mPositionLevelDialogAdapter = new PositionLevelDialogAdapter(getContext());
        mPositionLevelList.setAdapter(mPositionLevelDialogAdapter);
        // Sizing must come after setAdapter, because it reads the row count and a sample row from
        // the adapter.
        resetHeight();
    }

    // Shows at most five rows; the list scrolls beyond that
    private void resetHeight() {
        int count = mPositionLevelDialogAdapter.getCount();
        View v = mPositionLevelDialogAdapter.getView(0, null, null);
        // Passing 0 for both specs measures with UNSPECIFIED, so the sample row reports its
        // natural height.
        v.measure(0, 0);
        // With a 100 px row, 3 rows give 300 px, which is under the 500 px cap, so the list is 300
        // px tall. With 8 rows, 800 px is capped to 500 px.
        int actualHeight = count * v.getMeasuredHeight();
        int maxHeight = v.getMeasuredHeight() * 5;

        // This cast requires the list's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPositionLevelList.getLayoutParams();
        params.height = Math.min(maxHeight, actualHeight);
        mPositionLevelList.setLayoutParams(params);
    }

    public List<String> getPositionLevelText() {
        return mPositionLevelDialogAdapter.getLevelData();
    }

    public ListView getPositionLevelList() {
        return mPositionLevelList;
    }
}
