/*
 * Lists the current user's exchange records in a vertical list with load-more only, 20 records per
 * page. getData requests the page at pageIndex and appends its items to mData, which the adapter
 * was built on in initData. onResume and refresh both restart from page 1 with an empty list.
 * Tapping a record opens a ScoreShopDialog for that Good.
 */
package com.tormeria.diligent.diligent.ui.fragment.score;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Good;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.adapter.scoreshop.LogListAdapter;
import com.tormeria.diligent.diligent.ui.fragment.BaseFragment;
import com.tormeria.diligent.diligent.ui.widget.dialog.ScoreShopDialog;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 记录
 */

public class LogFragment extends BaseFragment {

    private LogListAdapter mLogAdapter;
    /**
     * Shared with the adapter through its constructor and reset. It is cleared before each reload
     * so that pages are not appended twice.
     */
    private List<Good> mData = new ArrayList<>();
    private int pageIndex = 1, pageSize = 20;
    XRecyclerView mLogList;

    @Override
    protected void initView(View view) {
        mLogList = f(R.id.log_list);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_score_log;
    }

    @Override
    protected void initEvent() {
        mLogList.setLoadingMoreEnabled(true);
        // Pull-to-refresh is off and onRefresh is empty, so new records appear only through
        // onResume or refresh().
        mLogList.setPullRefreshEnabled(false);
        mLogList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The index moves forward before the request returns, and a failed request moves
                // it back.
                pageIndex++;
                getData();
                // The loading indicator is ended right after the request is sent, and again in the
                // success callback.
                mLogList.loadMoreComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1, as the list is emptied.
        pageIndex = 1;
        if (mData != null) {
            mData.clear();
        }
        getData();
    }

    @Override
    protected void initData(Bundle bundle) {
        mLogAdapter = new LogListAdapter(mData);
        mLogList.setLayoutManager(new LinearLayoutManager(getContext()));
        mLogList.setAdapter(mLogAdapter);
        mLogAdapter.setOnItemClickListener(new LogListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Good good, int pos) {
                ScoreShopDialog dialog = new ScoreShopDialog(mContext, good, false);
                dialog.show(getFragmentManager(), "");
            }
        });
    }

    private void getData() {
        mHttp.requestStream(Http.convertMap(new String[]{"CompanyID", "UserID", "PageIndex", "PageSize"},
                "" + UserManager.getUser().getEnterpriseBasicInfoID(), "" + UserManager.getUser().getUserID(),
                "" + pageIndex, "" + pageSize), "uc.user.getwelfareexchangelist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                List<Good> list = new ArrayList<>();
                // Items go into a fresh list first, so an empty page can be detected and skipped.
                Http.convertList(jsonObject.optJSONArray("Items"), Good.class, list);
                // An empty page leaves pageIndex advanced; for example, after page 3 comes back
                // empty, the next load-more asks for page 4.
                if (list.size() > 0) {
                    mData.addAll(list);
                    mLogAdapter.reset(mData);
                }
                mLogList.loadMoreComplete();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                // On failure the error text is shown and the index steps back, so the next
                // load-more asks for the same page; the load-more indicator is not ended here.
                t(error);
                pageIndex--;
            }
        });
    }

    /**
     * Restarts the list from page 1. ShopFragment calls this after a successful exchange so the
     * new record shows up.
     */
    public void refresh() {
        pageIndex = 1;
        mData.clear();
        getData();
    }


}
