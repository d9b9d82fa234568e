/*
 * onMeasure walks the visible children once to count the rows and find the widest one within the
 * width it is given. onLayout walks them again with the same wrapping rule to place each child.
 * Both passes skip GONE children, add a child's margins to its size, and put the gap only between
 * neighbours, never before the first child of a row, so the two passes agree. Only
 * MarginLayoutParams are accepted, since both passes cast to them.
 */
package com.tormeria.diligent.diligent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right and starts a new row when the next child would not fit. Each
 * child keeps its margins; children are also set apart by a 5dp gap both ways.
 */
public class BGAFlowLayout extends ViewGroup {

    /**
     * Pixel gap between neighbours in a row; mVerticalGap is the gap between rows. Both are fixed
     * at construction.
     */
    private int mHorizontalGap;
    private int mVerticalGap;

    public BGAFlowLayout(Context context) {
        this(context, null);
    }

    public BGAFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGAFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHorizontalGap = dp2px(context, 5);
        mVerticalGap = dp2px(context, 5);
    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3, 5dp gives (int) 15.5 = 15 pixels.
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit everything goes on one row.
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        // True until the row holds a child, so the first child of a row is never wrapped, even
        // when it is wider than maxLine, and gets no gap before it.
        boolean lineEmpty = true;
        int widest = 0;
        int height = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The used widths are 0, so each child may take the whole width less padding and its
            // own margins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The width the row would have with this child: a 100px row plus a 10px gap and a 60px
            // child needs 170.
            int needed = lineEmpty ? childWidth : lineWidth + mHorizontalGap + childWidth;
            // Wrapping closes the current row: its width counts toward the widest, its height plus
            // the vertical gap counts toward the total, and the child starts the next row.
            if (!lineEmpty && needed > maxLine) {
                widest = Math.max(widest, lineWidth);
                height += lineHeight + mVerticalGap;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            lineEmpty = false;
        }
        // The last row is never closed inside the loop, so it is counted here, with no gap after
        // it.
        widest = Math.max(widest, lineWidth);
        height += lineHeight;

        int width = widest + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize limits the wanted size to an AT_MOST size and uses an EXACTLY size as it is.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge in this view's own coordinates; it matches maxLine in onMeasure when the
        // measured width is the width laid out.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        boolean lineEmpty = true;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as in onMeasure: left already includes the left padding, so left + gap +
            // width > r - l - paddingRight is the same as row width + gap + width > maxLine.
            if (!lineEmpty && left + mHorizontalGap + childWidth > maxRight) {
                // Wraps to the next row, exactly as onMeasure counted it.
                left = getPaddingLeft();
                top += lineHeight + mVerticalGap;
                lineHeight = 0;
                lineEmpty = true;
            }
            if (!lineEmpty) {
                left += mHorizontalGap;
            }
            // The margins move the child inside its slot, and left then advances by the whole
            // slot, both margins included.
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineEmpty = false;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children from XML get MarginLayoutParams, so their layout_margin attributes are read.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        // Plain params become margin params with zero margins.
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes addView convert them through
        // generateLayoutParams, which keeps the casts in onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }
}
