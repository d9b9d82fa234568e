/*
 * Base for lists where every row uses one layout. getView gets a row of that layout from
 * ListViewViewHolder for the given position, hands the holder to the subclass's init to fill it,
 * and returns the holder's view. resetData swaps the list and redraws, and a null list means no
 * rows.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormeria.diligent.diligent.utils.ListViewViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Base adapter where every row uses the one layout given; subclasses fill rows in init.
 */
public abstract class GeneralListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    /**
     * Year-month-day pattern for subclasses that show dates.
     */
    protected SimpleDateFormat mShortFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final int mLayoutId;

    public GeneralListViewAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        mData = data;
        mLayoutId = layoutId;
    }

    /**
     * Keeps the given list by reference, so later changes to it show after the next
     * notifyDataSetChanged.
     */
    public void resetData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position goes into the holder so that init can read it back through
        // holder.getPosition().
        ListViewViewHolder holder = ListViewViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        init(holder);
        return holder.getConvertView();
    }

    /**
     * Fills the row at holder.getPosition().
     */
    protected abstract void init(ListViewViewHolder holder);

    /**
     * Opens an activity from this adapter's context and adds the bundle's extras when a bundle is
     * given.
     */
    protected void start(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
    }
}
