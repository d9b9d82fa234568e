/*
 * A plain RecyclerView.ViewHolder that only holds its item view; it adds no fields or lookups.
 */
package com.tormeria.diligent.diligent.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 的通用 ViewHolder
 */
public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
    public RecyclerViewViewHolder(View itemView) {
        super(itemView);
    }
}
