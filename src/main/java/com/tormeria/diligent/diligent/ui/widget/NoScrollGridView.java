/*
 * A GridView that replaces the height spec while measuring, so it asks for all the height its rows
 * need and a scrolling parent shows every row.
 */
package com.tormeria.diligent.diligent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, so it can sit inside a list row without scrolling.
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can carry, so every row is measured and none scrolls.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shift by 2 leaves free the top two bits that hold the mode. The width spec passes
        // through unchanged, so the column layout still follows the given width.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
