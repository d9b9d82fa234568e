/*
 * Fixes a ListView's height to the sum of its rows, measured one by one through the adapter, plus
 * the dividers between them.
 */
package com.tormeria.diligent.diligent.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 工具
 */
public class ListViewUtil {
    /**
     * Sets the list's height to that of all its rows, so it shows whole inside a ScrollView.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, ListAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build each row fresh, so measuring never
            // disturbs rows on screen. Only adapter rows are measured, not header or footer views.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers. Three rows of 100 px with 2 px dividers give 304 px, and an
        // empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
