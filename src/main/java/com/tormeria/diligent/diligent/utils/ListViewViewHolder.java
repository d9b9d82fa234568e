/*
 * Wraps one inflated row for ListView adapters. The holder is stored as the row's tag, so a
 * recycled convertView leads back to it, and child views are cached by id after their first
 * lookup. get must be called on every getView so the holder learns the row's current position.
 */
package com.tormeria.diligent.diligent.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 的通用 ViewHolder: one row's view, its looked-up children and its position.
 */
public class ListViewViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ListViewViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * The holder of convertView, or of a new row of layoutId when there is none to reuse.
     */
    public static ListViewViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ListViewViewHolder holder;
        // A convertView whose tag is not a holder is not reused; a new row is inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof ListViewViewHolder)) {
            holder = new ListViewViewHolder(context, parent, layoutId);
        } else {
            holder = (ListViewViewHolder) convertView.getTag();
        }
        // Updated on every call, because a reused holder may now stand for a different position.
        holder.mPosition = position;
        return holder;
    }

    /**
     * Each id is looked up once per row. A missing view is cached as null, so it is looked up
     * again next time. The cast to V is unchecked, so a wrong type fails where the caller uses the
     * result.
     */
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public int getPosition() {
        return mPosition;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
