// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (XRecyclerView): a RecyclerView that
// calls its listener's onLoadMore when scrolled down to its last item, and onRefresh when pulled
// down at the top. It draws no header or footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** How far, in dp, the list must be pulled down at its top to refresh. */
    private static final int PULL_DISTANCE_DP = 60;

    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean pullRefreshEnabled = true;
    /** Set when onLoadMore is called; loadMoreComplete clears it. */
    private boolean loadingMore;
    /** Whether the last item was visible at the last scroll. */
    private boolean lastItemVisible;
    /** The y where the current touch was first seen at the top, or NaN. */
    private float pullStartY = Float.NaN;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** Ends a load-more, so the next scroll to the end loads again. */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /**
     * Loads more when a downward scroll brings the last item into view. It fires once as the
     * last item appears, and not again while a load-more is running.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        boolean visible = isLastItemVisible();
        if (visible && !lastItemVisible && dy > 0 && loadingMoreEnabled && !loadingMore
                && loadingListener != null) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
        lastItemVisible = visible;
    }

    /** Watches every touch (children's too) for a pull down while the list is at its top. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled) {
            boolean atTop = !canScrollVertically(-1);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pullStartY = atTop ? ev.getY() : Float.NaN;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!atTop) {
                        pullStartY = Float.NaN;
                    } else if (Float.isNaN(pullStartY)) {
                        pullStartY = ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    float distance = ev.getY() - pullStartY;
                    pullStartY = Float.NaN;
                    // XRecyclerView shows a header that follows the pull and refreshes once that
                    // header is pulled past its height. This stub draws nothing and counts only
                    // the finger's travel from where the touch was first seen at the top.
                    if (atTop && distance >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density
                            && loadingListener != null) {
                        loadingListener.onRefresh();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    pullStartY = Float.NaN;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isLastItemVisible() {
        Adapter<?> adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (adapter == null || layoutManager == null || adapter.getItemCount() == 0) {
            return false;
        }
        int last = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                last = Math.max(last, getChildAdapterPosition(child));
            }
        }
        return last >= adapter.getItemCount() - 1;
    }
}
