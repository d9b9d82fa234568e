/*
 * A white panel holding a ListView with five fixed rows, built once in init and meant to sit
 * inside an ExpandTabView drop-down through the ViewBaseAction show and hide calls. A row tap
 * records the position and reports that row's value and label to the listener, if one is set. On
 * every open the list scrolls back to the row chosen last.
 */
package com.tormeria.diligent.diligent.ui.widget.chooseview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.adapter.ChooseTextAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Log type chooser: all, year, month, week or day plans. The value reported is the PlanType the
 * server filters on ("0" means all; 1 year, 2 month, 3 week, 4 day), with the row's label.
 */
public class ViewMiddle extends RelativeLayout implements ViewBaseAction {

    /**
     * Parallel to mValues: the click handler reads both at the same position, so the two must keep
     * the same length and order.
     */
    private final ArrayList<String> mLabels = new ArrayList<>(
            Arrays.asList("全部", "年计划", "月计划", "周计划", "日计划"));
    private final String[] mValues = {"0", "1", "2", "3", "4"};

    private ListView mListView;
    private ChooseTextAdapter mAdapter;
    private OnSelectListener mOnSelectListener;
    /** Row chosen last; the popup opens scrolled to it. */
    private int mSelected = 0;

    public ViewMiddle(Context context) {
        super(context);
        init(context);
    }

    public ViewMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        mListView = new ListView(context);
        mListView.setVerticalScrollBarEnabled(false);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mAdapter = new ChooseTextAdapter(context, mLabels, R.drawable.choose_item_selected,
                R.drawable.choose_eara_item_selector);
        mAdapter.setTextSize(17);
        // Starts on the first row, matching the initial mSelected of 0.
        mAdapter.setSelectedPositionNoNotify(0);
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ChooseTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Recorded even when no listener is set, so the next open still scrolls to this
                // row.
                mSelected = position;
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(mValues[position], mLabels.get(position));
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    public void show() {
        // setSelection scrolls the list so that row is brought into view when the drop-down opens.
        mListView.setSelection(mSelected);
    }

    @Override
    public void hide() {
    }

    public interface OnSelectListener {
        /**
         * planType is the PlanType as text ("0" to "4"); showText the row's label.
         */
        void getValue(String planType, String showText);
    }
}
