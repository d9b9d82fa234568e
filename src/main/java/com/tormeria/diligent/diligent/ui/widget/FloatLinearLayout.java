/*
 * A linear layout whose first child can be slid out of sight by dragging. It measures itself
 * taller by that child's height and scrolls its content between 0 and that height as the finger
 * moves. Every touch is still passed on to its children. It expects at least three children, the
 * third being measured again after the normal pass.
 */
package com.tormeria.diligent.diligent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zhy.autolayout.AutoLinearLayout;

public class FloatLinearLayout extends AutoLinearLayout {
    private static final String TAG = "FloatLinearLayout123";
    int mFloatHeight;
    float mLastY;

    public FloatLinearLayout(Context context) {
        super(context);
    }

    public FloatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View floatView = getChildAt(0);
        mFloatHeight = floatView.getMeasuredHeight();
        View lv = getChildAt(2);
        measureChild(lv, widthMeasureSpec, heightMeasureSpec);
        // Adding mFloatHeight to the measured height gives the layout that much more height than
        // the normal pass did.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + mFloatHeight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float scrollY = getScrollY();
                // The scroll follows the finger: with mLastY 300 and y 280, scrollBy(0, 20) moves
                // the content up by 20 pixels, and the result is clamped to the range 0 to
                // mFloatHeight.
                if (y > mLastY) {
                    //View上划
                    if (!(scrollY < 0)) {
                        scrollBy(0, (int) (mLastY - y));
                        if (getScrollY() < 0) {
                            scrollTo(0, 0);
                        }
                    }
                } else {
                    // View下划
                    if (!(scrollY > mFloatHeight)) {
                        scrollBy(0, (int) (mLastY - y));
                        if (getScrollY() > mFloatHeight) {
                            scrollTo(0, mFloatHeight);
                        }
                    }
                }
                mLastY = y;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
