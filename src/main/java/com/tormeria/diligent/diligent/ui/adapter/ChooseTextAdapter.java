/*
 * Builds one-line TextView rows from the caller's list of strings and keeps a single selected
 * index, which sets each row's background and text colour. Rows are made once and then reused. The
 * click listener is attached only when a row is made, and the row's position rides in its tag,
 * which getView refreshes every time, so one shared listener knows which row was tapped. A tap
 * first goes through setSelectedPosition, which redraws every visible row, and only then reaches
 * the optional listener.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One-line text rows for the filter columns. The selected row has the selected background, the
 * others the normal selector. A tap selects the row and then tells the listener. The list is the
 * caller's own, so changes to it show after notifyDataSetChanged.
 */
public class ChooseTextAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mData;
    private int mSelectedDrawable;
    private int mNormalDrawable;
    /**
     * -1 matches no row, so every row gets the normal background until something is selected.
     */
    private int mSelectedPosition = -1;
    /**
     * Default size; getView applies it in sp units, so a change shows only when a row is next
     * drawn.
     */
    private float mTextSize = 15;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Shared by all rows; it relies on getView having stored the row's current position in its tag
     * as an Integer.
     */
    private final View.OnClickListener mRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            setSelectedPosition(position);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        }
    };

    public ChooseTextAdapter(Context context, List<String> data, int selectedDrawable, int normalSelectorDrawable) {
        this.mContext = context;
        this.mData = data;
        this.mSelectedDrawable = selectedDrawable;
        this.mNormalDrawable = normalSelectorDrawable;
    }

    /**
     * Text size of the rows, in sp.
     */
    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
    }

    /**
     * Selects a row and redraws the list.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Selects a row without redrawing, for use before the adapter is set on a list.
     */
    public void setSelectedPositionNoNotify(int position) {
        mSelectedPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so the list never asks getView or getItem for one.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // A reused row already has its gravity, single line, layout params and click listener, so
        // only content, size, colours and padding are set on every call below.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(mContext);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setSingleLine(true);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(mRowClick);
        }
        // Set on every call because a reused view may last have shown a different position.
        view.setTag(position);
        view.setText(mData.get(position));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
        // Background and colour are set in both branches so that a reused row never keeps the
        // selection look of the row it showed before.
        if (position == mSelectedPosition) {
            view.setBackgroundResource(mSelectedDrawable);
            view.setTextColor(Color.parseColor("#87D871"));
        } else {
            view.setBackgroundResource(mNormalDrawable);
            view.setTextColor(Color.parseColor("#333333"));
        }
        // Set after the background, which may bring padding of its own.
        float density = mContext.getResources().getDisplayMetrics().density;
        // dp to pixels, rounded to the nearest pixel: at density 2, 15dp gives (int) 30.5 = 30 and
        // 12dp gives (int) 24.5 = 24.
        int padH = (int) (15 * density + 0.5f);
        int padV = (int) (12 * density + 0.5f);
        view.setPadding(padH, padV, padH, padV);
        return view;
    }

    /**
     * Called after the selection has already moved to the tapped row, with that row's view and its
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
