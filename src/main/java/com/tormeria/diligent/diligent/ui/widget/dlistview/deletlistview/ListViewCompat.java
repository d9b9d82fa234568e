/*
 * Extends ListView with a header whose top padding is used to hide and reveal it, a footer that
 * shows load state, and a touch router in dispatchTouchEvent. On each DOWN the router notes the
 * DListViewSolder row under the finger and whether a pull may start; a row drag, then a pull, get
 * the events before the ListView does, and whichever takes over sends the list one cancel. Refresh
 * and load both start here and end only when the owner calls onRefreshComplete or onLoadComplete;
 * setResultSize then sets the footer text from the totals. The list's own OnScrollListener slot is
 * kept for the end-of-list check, and the caller's listener is passed every scroll event.
 */
package com.tormeria.diligent.diligent.ui.widget.dlistview.deletlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. Pulling down at the top and letting go past the
 * header's height refreshes; stopping the list at its end, or tapping the footer, loads more. It
 * also hands each touch to the DListViewSolder row under the finger, and while that row is being
 * dragged sideways the list neither scrolls nor clicks.
 * The header is list position 0, so the adapter's item n is at position n + 1.
 */
public class ListViewCompat extends ListView implements AbsListView.OnScrollListener {

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_MORE = "上拉加载更多";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多了";
    private static final String TEXT_EMPTY = "暂无数据";

    private LinearLayout mHeader;
    private TextView mHeaderText;
    private int mHeaderHeight;
    private TextView mFooterText;

    private OnRefreshListener mOnRefreshListener;
    private OnLoadListener mOnLoadListener;
    private OnScrollListener mOuterScrollListener;

    private boolean mRefreshing;
    private boolean mLoading;
    /** True when the last completion was a load, so an unchanged total means no more pages. */
    private boolean mLastWasLoad;
    /**
     * Starts at -1 so the first setResultSize never matches it.
     */
    private int mLastTotal = -1;

    private int mTouchSlop;
    private DListViewSolder mTouchedRow;
    /** True once the list has been told to cancel the gesture a row took over. */
    private boolean mListCancelled;
    /**
     * -1 means this gesture may not pull the header.
     */
    private float mPullStartY = -1;
    private boolean mPulling;

    public ListViewCompat(Context context) {
        super(context);
        init(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(50);

        mHeader = new LinearLayout(context);
        mHeaderText = newStateText(context, TEXT_PULL);
        mHeader.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mHeaderHeight));
        // A top padding of minus the header's height moves its text up out of sight; pulling
        // raises it toward 0, which shows the header whole.
        setHeaderPadding(-mHeaderHeight);
        addHeaderView(mHeader);

        LinearLayout footer = new LinearLayout(context);
        mFooterText = newStateText(context, TEXT_MORE);
        footer.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                dp(44)));
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoad();
            }
        });
        // Added as not selectable, so the list reports no item click for it; loading by tap goes
        // through the text's own click listener.
        addFooterView(footer, null, false);

        // Calls the superclass directly because the override below only stores the caller's
        // listener and never registers anything.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

    /**
     * Keeps the given listener as well as the list's own end-of-list watch.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOuterScrollListener = l;
    }

    /**
     * Ends a refresh: the header folds away.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        // A refresh's setResultSize must not compare against the previous total and report no more
        // pages.
        mLastWasLoad = false;
        mHeaderText.setText(TEXT_PULL);
        setHeaderPadding(-mHeaderHeight);
    }

    /**
     * Ends a load: the footer can load again.
     */
    public void onLoadComplete() {
        mLoading = false;
        // Call this before setResultSize, which reads mLastWasLoad.
        mLastWasLoad = true;
        mFooterText.setText(TEXT_MORE);
    }

    /**
     * Tells the footer how the last answer went: resultSize items came back and the list now
     * holds totalSize. An empty list says so; a load that added nothing says there is no more.
     */
    public void setResultSize(int resultSize, int totalSize) {
        if (totalSize == 0) {
            mFooterText.setText(TEXT_EMPTY);
        } else if (mLastWasLoad && (resultSize == 0 || totalSize == mLastTotal)) {
            mFooterText.setText(TEXT_NO_MORE);
        } else {
            mFooterText.setText(TEXT_MORE);
        }
        mLastTotal = totalSize;
    }

    private void startLoad() {
        // Nothing overlaps: no load during a refresh or another load, and without a listener the
        // footer keeps its text.
        if (mLoading || mRefreshing || mOnLoadListener == null) {
            return;
        }
        mLoading = true;
        mFooterText.setText(TEXT_LOADING);
        mOnLoadListener.onLoad();
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderText.setText(TEXT_REFRESHING);
        // Padding 0 keeps the header fully shown for the whole refresh.
        setHeaderPadding(0);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads when the list comes to rest with its last position (the footer) on screen.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoad();
        }
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Per-gesture state is reset on every DOWN, before anything else reads it.
            mListCancelled = false;
            mPulling = false;
            mTouchedRow = rowAt((int) ev.getX(), (int) ev.getY());
            // A pull is possible only when the gesture starts with the list at its top and no
            // refresh running.
            mPullStartY = !mRefreshing && atTop() ? ev.getY() : -1;
        }

        // A row being dragged sideways takes the whole gesture.
        if (mTouchedRow != null && !mPulling) {
            boolean dragging = mTouchedRow.onRequireTouchEvent(ev);
            if (dragging) {
                // Sent at most once per gesture, so the list drops any press or scroll it started
                // before the row took over.
                cancelList(ev);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mTouchedRow = null;
                }
                return true;
            }
        }

        // Events the row did not take go to the pull next, and only then to the ListView.
        if (handlePull(ev, action)) {
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouchedRow = null;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pull-to-refresh at the top: the header follows half the finger's way down.
     */
    private boolean handlePull(MotionEvent ev, int action) {
        if (mPullStartY < 0) {
            return false;
        }
        float dy = ev.getY() - mPullStartY;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Must be a downward move past the slop, with the list still at its top.
                if (!mPulling && dy > mTouchSlop && atTop()) {
                    mPulling = true;
                    cancelList(ev);
                }
                if (mPulling) {
                    // The header moves half as far as the finger. With a 100 px header, dy 150
                    // gives -25 (partly shown, pull text), dy 200 gives 0 (release text), and dy
                    // 300 gives 50, leaving 50 px of space above the header.
                    int top = (int) (dy / 2) - mHeaderHeight;
                    setHeaderPadding(Math.max(-mHeaderHeight, top));
                    mHeaderText.setText(top >= 0 ? TEXT_RELEASE : TEXT_PULL);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPullStartY = -1;
                if (mPulling) {
                    mPulling = false;
                    // Only a real release with the header fully shown refreshes; a cancel always
                    // folds the header back.
                    if (action == MotionEvent.ACTION_UP && mHeader.getPaddingTop() >= 0) {
                        startRefresh();
                    } else {
                        mHeaderText.setText(TEXT_PULL);
                        setHeaderPadding(-mHeaderHeight);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Sends the list one ACTION_CANCEL, so it drops the press and scroll it may have begun.
     */
    private void cancelList(MotionEvent ev) {
        if (mListCancelled) {
            return;
        }
        mListCancelled = true;
        // A copy is sent as the cancel so the original event reaches no one with its action
        // changed; the copy is recycled afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // The superclass is called directly so the cancel skips this class's own routing.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean atTop() {
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        // The first child's top at or below the top padding means the first row is not scrolled up
        // at all; an empty list counts as at the top.
        return getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop();
    }

    private DListViewSolder rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // getChildAt counts visible children from 0, so the adapter position is turned into a
        // child index by subtracting the first visible position.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof DListViewSolder ? (DListViewSolder) child : null;
    }

    private void setHeaderPadding(int top) {
        mHeader.setPadding(0, top, 0, 0);
    }

    private TextView newStateText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 50 dp at density 2.0 gives 100 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
