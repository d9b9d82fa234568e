/*
 * A horizontal LinearLayout whose first child is the row's own content view at full width and
 * whose second is the action holder, which starts past the right edge. Opening and shutting work
 * by scrolling the whole layout's content with scrollTo, clamped between 0 and the holder's width.
 * The list calls onRequireTouchEvent with each event of a gesture; on the first clearly sideways
 * move the row starts following the finger, and on release it snaps to one end and reports the
 * result. shrink() returns it to shut at once, outside of any gesture.
 */
package com.tormeria.diligent.diligent.ui.widget.dlistview.deletlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tormeria.diligent.diligent.R;

/**
 * A list row that slides left to show a "删除" button (id delete) on its right. The row's own
 * view fills the width; the button sits past the right edge until the row is dragged open. A
 * drag that ends past half the button's width snaps open, any other snaps shut.
 * ListViewCompat hands it the touches of its list through onRequireTouchEvent.
 */
public class DListViewSolder extends LinearLayout {

    /** The row is shut. */
    public static final int SLIDE_STATUS_OFF = 0;
    /** A drag has just started. */
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    /** The row is open and its button shows. */
    public static final int SLIDE_STATUS_ON = 2;

    private LinearLayout mHolder;
    private OnSlideListener mOnSlideListener;
    private int mStatus = SLIDE_STATUS_OFF;

    private int mTouchSlop;
    private int mDownX;
    private int mDownY;
    private int mLastX;
    /** True once this gesture has turned out to be a sideways drag of the row. */
    private boolean mDragging;
    /** False once this gesture has turned out to scroll the list instead. */
    private boolean mTracking;

    public DListViewSolder(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBaselineAligned(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflating with this as the parent but not attaching keeps the layout params from the
        // XML, which addView then uses.
        mHolder = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.w_slide_holder, this, false);
        addView(mHolder);
    }

    /**
     * Puts the row's view before the button, at the row's full width. If that view brings its own
     * action views (ids edit and delete, as adapter_notes does), they move into the area that
     * slides out, in their order and at their own widths, in place of the default button.
     */
    public void setContentView(View view) {
        View ownEdit = view.findViewById(R.id.edit);
        View ownDelete = view.findViewById(R.id.delete);
        // Own actions are moved only when the delete view is a child inside the content, not the
        // content itself, and has a parent it can be taken from.
        if (ownDelete != null && ownDelete != view && ownDelete.getParent() instanceof ViewGroup) {
            mHolder.removeAllViews();
            int width = 0;
            for (View action : new View[]{ownEdit, ownDelete}) {
                if (action == null || action == view || !(action.getParent() instanceof ViewGroup)) {
                    continue;
                }
                // A positive layout width is kept; MATCH_PARENT, WRAP_CONTENT or 0 fall back to 80
                // dp. At density 2.0, an edit view 60 px wide and a wrap_content delete view give
                // a holder 60 + 160 = 220 px wide.
                int actionWidth = action.getLayoutParams() != null && action.getLayoutParams().width > 0
                        ? action.getLayoutParams().width : dp(80);
                ((ViewGroup) action.getParent()).removeView(action);
                mHolder.addView(action, new LayoutParams(actionWidth, LayoutParams.MATCH_PARENT));
                width += actionWidth;
            }
            // Written into the holder's layout params, so holderWidth has a value before the first
            // layout gives the holder a measured width.
            mHolder.getLayoutParams().width = width;
        }
        // Index 0 puts the content before the holder; full width pushes the holder past the right
        // edge, where only scrolling reveals it.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.mOnSlideListener = onSlideListener;
    }

    /**
     * Shuts the row at once. The listener is not told.
     */
    public void shrink() {
        // Jumps back with no animation.
        if (getScrollX() != 0) {
            scrollTo(0, 0);
        }
        mStatus = SLIDE_STATUS_OFF;
    }

    /**
     * Follows one touch event of the list (coordinates in any fixed frame: only their changes
     * count). Returns true while the gesture is a sideways drag of this row, so the list should
     * neither scroll nor click for it.
     */
    public boolean onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastX = x;
                mDragging = false;
                mTracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Decided once per gesture. With a slop of 16 px, dx 30 and dy 10 start a drag; dx
                // 20 and dy 15 decide nothing yet, and a later move is checked again.
                if (!mDragging && mTracking) {
                    int dx = Math.abs(x - mDownX);
                    int dy = Math.abs(y - mDownY);
                    if (dx > mTouchSlop && dx > dy * 2) {
                        mDragging = true;
                        // Following starts from here, so the distance covered before the slop was
                        // passed does not make the row jump.
                        mLastX = x;
                        notifySlide(SLIDE_STATUS_START_SCROLL);
                    } else if (dy > mTouchSlop) {
                        // The list scrolls: this row stays as it is for the rest of the gesture.
                        mTracking = false;
                    }
                }
                if (mDragging) {
                    // A finger moving left raises the scroll: scrollX 0, last x 300 and x 260 give
                    // 40, clamped to at most the holder's width.
                    int scroll = getScrollX() + (mLastX - x);
                    scrollTo(Math.max(0, Math.min(holderWidth(), scroll)), 0);
                    mLastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Snaps to whichever end is nearer: with a 160 px holder, scrollX 80 opens and
                    // 79 shuts.
                    if (getScrollX() * 2 >= holderWidth()) {
                        scrollTo(holderWidth(), 0);
                        mStatus = SLIDE_STATUS_ON;
                    } else {
                        scrollTo(0, 0);
                        mStatus = SLIDE_STATUS_OFF;
                    }
                    notifySlide(mStatus);
                }
                break;
            default:
                break;
        }
        // mDragging stays true through UP, so the list also skips the release, and therefore the
        // click, of a drag; the next DOWN resets it.
        return mDragging;
    }

    private int holderWidth() {
        int width = mHolder.getWidth();
        // Before layout the measured width is 0; if the layout param is then WRAP_CONTENT or
        // MATCH_PARENT, its negative value makes the clamp pin the row shut.
        return width > 0 ? width : mHolder.getLayoutParams().width;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void notifySlide(int status) {
        mStatus = status;
        if (mOnSlideListener != null) {
            mOnSlideListener.onSlide(this, status);
        }
    }

    public interface OnSlideListener {
        /**
         * status is SLIDE_STATUS_START_SCROLL when a drag starts, then SLIDE_STATUS_ON or
         * SLIDE_STATUS_OFF when it ends.
         */
        void onSlide(View view, int status);
    }
}
