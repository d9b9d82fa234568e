/*
 * Shows a list dialog of positions: the adapter exists from construction, updateData may come
 * before or after onCreate, and each update or create resizes the list to fit at most five rows.
 * getPositionList returns null until onCreate has run.
 */
package com.tormeria.diligent.diligent.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Position;
import com.tormeria.diligent.diligent.ui.adapter.PositionDialogAdapter;

import java.util.List;

public class PositionDialog extends Dialog {

    ListView mPositionList;
    /**
     * Built during field initialization, after the Dialog constructor has set the context.
     */
    PositionDialogAdapter mPositionDialogAdapter = new PositionDialogAdapter(getContext());

    public PositionDialog(Context context) {
        super(context, R.style.CompanyTypeDialog);
    }

    public void updateData(List<Position> list) {
        mPositionDialogAdapter.setData(list);
        resetHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_position);
        mPositionList = (ListView) findViewById(R.id.lv_position);
        mPositionList.setAdapter(mPositionDialogAdapter);

        resetHeight();
    }

    /**
     * Skips sizing while the list is not yet created; onCreate repeats it. The height is the first
     * row's measured height times the smaller of the count and 5, and 0 when there are no rows.
     */
    private void resetHeight() {
        if (mPositionList != null) {
            int count = mPositionDialogAdapter.getCount();
            int height = 0;
            if (count != 0) {
                View v = mPositionDialogAdapter.getView(0, null, null);
                v.measure(0, 0);
                height = v.getMeasuredHeight();
            }
            int actualHeight = count * height;
            int maxHeight = height * 5;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPositionList.getLayoutParams();
            params.height = Math.min(maxHeight, actualHeight);
            mPositionList.setLayoutParams(params);
        }
    }

    public ListView getPositionList() {
        return mPositionList;
    }
}
