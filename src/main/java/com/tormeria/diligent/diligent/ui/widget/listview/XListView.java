/*
 * Adds a pull-down header and a load-more footer to a ListView. Touch events drive the header:
 * half of the finger's travel sets its height, and letting go past the threshold calls onRefresh.
 * A tap on the footer, or the list coming to rest with the footer in view, calls onLoadMore.
 * mRefreshing and mLoading block repeat calls until the owner calls stopRefresh or stopLoadMore,
 * and no load can start while a refresh is running.
 */
package com.tormeria.diligent.diligent.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull to refresh and load more. Its header is position 0, so the rows of the
 * adapter start at position 1; its footer shows "查看更多" (a tap, or scrolling to the end, loads
 * the next page) or the end text.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /** How far the header must be pulled, in dp, before letting go refreshes. */
    private static final int PULL_DP = 60;

    /**
     * Set through setXListViewListener. With none set, a pull past the threshold starts nothing
     * and the header collapses on release, and a tap on the footer does nothing.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Told of every scroll, with the same numbers as OnScrollListener.onScroll. */
    public interface DistanceTop {
        void Distance(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private IXListViewListener mListener;
    private DistanceTop mDistanceListener;
    private final TextView mHeader;
    private final TextView mFooter;
    private boolean mPullRefresh = true;
    private boolean mPullLoad = true;
    /**
     * Set when onRefresh is called and cleared only by stopRefresh. While it is set, pulls are
     * ignored and loadMore refuses to start.
     */
    private boolean mRefreshing;
    /**
     * Set when onLoadMore is called and cleared only by stopLoadMore, so one page is asked for at
     * a time.
     */
    private boolean mLoading;
    /**
     * -1 means no down event has been seen since the last release, so a move that arrives without
     * a down never pulls the header.
     */
    private float mDownY = -1;
    private String mRefreshTime = "";

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        // The header starts at zero height, so it is hidden until a pull gives it height.
        mHeader.setHeight(0);
        LinearLayout header = new LinearLayout(context);
        header.addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Not selectable, so taps on the header are not delivered as item clicks.
        addHeaderView(header, null, false);

        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int padding = dp(12);
        mFooter.setPadding(padding, padding, padding, padding);
        mFooter.setText("查看更多");
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(mFooter, null, false);
        // The list listens to its own scrolling, which it needs both to load at the end and to
        // pass scrolls on to DistanceTop. Setting another OnScrollListener would replace this one.
        super.setOnScrollListener(this);
    }

    private int dp(int value) {
        // Converts dp to pixels for the screen's density. For example, at density 3, dp(60) is 180
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setDistanceListener(DistanceTop listener) {
        mDistanceListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefresh = enable;
    }

    /**
     * Off, the footer hides and no more pages are asked for; setFootTextShow shows its text again.
     */
    public void setPullLoadEnable(boolean enable) {
        mPullLoad = enable;
        // GONE takes the footer out of the layout, and mPullLoad makes loadMore refuse from then
        // on.
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setFootText(String text) {
        mFooter.setText(text);
    }

    public void setFootTextShow() {
        mFooter.setVisibility(VISIBLE);
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void stopRefresh() {
        mRefreshing = false;
        // Collapses the header that was left open at its pulled height during the refresh.
        mHeader.setHeight(0);
    }

    public void stopLoadMore() {
        // The footer keeps its loading text until setFootText changes it.
        mLoading = false;
    }

    private void loadMore() {
        // Each condition blocks a repeat call: loading is turned off, a page is already in flight,
        // a refresh is running, or there is no listener.
        if (mPullLoad && !mLoading && !mRefreshing && mListener != null) {
            mLoading = true;
            mFooter.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pulls only while position 0, the header, is the first visible row, that is,
                // while the list is at its top.
                if (mPullRefresh && !mRefreshing && mDownY >= 0 && getFirstVisiblePosition() == 0) {
                    // Halving the travel resists the finger. A 300 px downward move gives a 150 px
                    // header, and an upward move clamps to 0.
                    int pulled = (int) Math.max(0, (ev.getRawY() - mDownY) / 2);
                    mHeader.setHeight(pulled);
                    mHeader.setText(pulled >= dp(PULL_DP) ? "松开刷新" : "下拉刷新\n" + mRefreshTime);
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the pull. The test uses the final
                // finger position, so pulling back under the threshold before letting go cancels
                // the refresh. At density 3 the finger must travel 360 px.
                boolean refresh = mPullRefresh && !mRefreshing && mDownY >= 0
                        && getFirstVisiblePosition() == 0 && (ev.getRawY() - mDownY) / 2 >= dp(PULL_DP);
                mDownY = -1;
                // The header keeps its pulled height while refreshing; only stopRefresh collapses
                // it.
                if (refresh && mListener != null) {
                    mRefreshing = true;
                    mHeader.setText("正在刷新...");
                    mListener.onRefresh();
                } else if (!mRefreshing) {
                    mHeader.setHeight(0);
                }
                break;
        }
        // The event still goes to ListView, so the list scrolls as usual during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and the footer, so the last position is the footer. With 10
        // rows the count is 12, and resting with position 11 visible loads more.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes on every scroll event, with or without a pull in progress.
        if (mDistanceListener != null) {
            mDistanceListener.Distance(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
