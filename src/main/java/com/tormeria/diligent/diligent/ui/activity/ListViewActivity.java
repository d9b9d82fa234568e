/*
 * Generic base for paged list screens on an XListView. Pull to refresh clears mData and reloads
 * page 1, while load more advances mPageIndex. Both then call getListViewData, which subclasses
 * implement to fetch page mPageIndex of size mPageSize. Subclasses report replies through
 * refreshSuccess or refreshFailure. Both stop the spinners and stamp the time, and refreshSuccess
 * appends the Items array to mData and pushes it into mAdapter. mXListView must be set before
 * initData and initEvent run, and mAdapter before the first refreshSuccess.
 */
package com.tormeria.diligent.diligent.ui.activity;

import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.ui.widget.listview.XListView;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public abstract class ListViewActivity<T> extends BaseActivity implements XListView.IXListViewListener {
    // ListView
    protected XListView mXListView;
    private boolean IsEnd;
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    protected final int mPageSize = 15;
    protected int mPageIndex = 1;
    protected GeneralListViewAdapter<T> mAdapter;

    protected volatile List<T> mData = new ArrayList<>();

    protected boolean isClear = false;

    public volatile static int requestCount = 0;

    @Override
    protected void initData() {
        super.initData();
        mXListView.setPullLoadEnable(true);
        mXListView.setPullRefreshEnable(true);
    }

    @Override
    protected void initEvent() {
        //ListView设置刷新等监听器
        mXListView.setXListViewListener(this);
    }

    protected void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime(sdf.format(new Date()));
    }

    protected void loadEnd(boolean isEnd) {
        // Remembering the flag lets loadEndText change the footer only once the end is reached.
        IsEnd = isEnd;
        if (isEnd) {
            //到底部了
            mXListView.setFootText("加载完毕");
            mXListView.setPullLoadEnable(false);
            mXListView.setFootTextShow();
        } else {
            mXListView.setFootText("查看更多");
            mXListView.setPullLoadEnable(true);
        }
    }

    /**
     * XListView 刷新监听器
     */
    @Override
    public void onRefresh() {
        // refreshSuccess appends, so without this clear a refresh would duplicate rows.
        mData.clear();
        mPageIndex = 1;
        getListViewData();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so getListViewData reads the next page
        // from mPageIndex.
        mPageIndex++;
        getListViewData();
    }

    public void loadEndText(String text) {
        if (IsEnd) {
            mXListView.setFootText(text);
        }
    }

    /**
     * ListView正在在刷新..
     */
    protected abstract void getListViewData();

    /**
     * 刷新成功
     */
    protected synchronized void refreshSuccess(JSONObject jsonObject, Class<T> clazz) {
        onLoad();
        // convertList fills mData in place, and its boolean result is used as the end-of-list
        // flag.
        loadEnd(Http.convertList(jsonObject.optJSONArray("Items"), clazz, mData));
        mAdapter.resetData(mData);
    }

    /**
     * 刷新失败
     */
    protected void refreshFailure(String str) {
        onLoad();
    }
}
