/*
 * Shows the signed-in user's company exchange records as a paged list that grows on load-more.
 * Each page of 20 comes from the "uc.user.getwelfareexchangelist" request, keyed by the user's
 * enterprise id. The page is parsed into Good objects and appended to mData, and the adapter is
 * then reset with that list. Tapping a row opens a ScoreShopDialog for that Good. The first page
 * is fetched from initData once the adapter exists, and pageIndex is the one cursor shared by the
 * load-more listener and the request callbacks.
 */
package com.tormeria.diligent.diligent.ui.fragment.scoreManage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Good;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.adapter.ExchangeListAdapter;
import com.tormeria.diligent.diligent.ui.fragment.BaseFragment;
import com.tormeria.diligent.diligent.ui.widget.dialog.ScoreShopDialog;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExchangeFragment extends BaseFragment {
    private List<Good> mData = new ArrayList<>();
    /**
     * One-based page number sent as PageIndex; it names the last page asked for, so onLoadMore
     * raises it before requesting and a failure lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private ExchangeListAdapter mExchangeAdapter;

    XRecyclerView mExchangeList;
    @Override
    protected void initView(View view) {
        mExchangeList = f(R.id.exchange_list);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_exchange;
    }

    @Override
    protected void initEvent() {
        mExchangeList.setLoadingMoreEnabled(true);
        // Only load-more paging is wired up; pull-to-refresh is off, which is why onRefresh is
        // left empty.
        mExchangeList.setPullRefreshEnabled(false);
        mExchangeList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                pageIndex ++;
                getData();
                mExchangeList.loadMoreComplete();
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // The adapter is given mData, the same list that success callbacks append to and then pass
        // again through reset.
        mExchangeAdapter = new ExchangeListAdapter(mData);
        mExchangeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mExchangeList.setAdapter(mExchangeAdapter);
        mExchangeAdapter.setOnItemClickListener(new ExchangeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Good good, int id) {
                ScoreShopDialog dialog = new ScoreShopDialog(mContext, good, false);
                dialog.show(getFragmentManager(), "");
            }
        });
        getData();
    }

    private void getData(){
        mHttp.requestStream(Http.convertMap(new String[]{"CompanyID", "PageIndex", "PageSize"},
                        UserManager.getUser().getEnterpriseBasicInfoID() + "",
                        pageIndex + "",
                        pageSize + ""),
                "uc.user.getwelfareexchangelist", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jo) {
                        List<Good> goods = new ArrayList<>();
                        Http.convertList(jo.optJSONArray("Items"), Good.class, goods);
                        // An empty Items array, e.g. past the last page, adds nothing and leaves
                        // the adapter untouched, while pageIndex stays raised.
                        if (goods.size() > 0) {
                            mData.addAll(goods);
                            mExchangeAdapter.reset(mData);
                        }
                        mExchangeList.loadMoreComplete();
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String err) {
                        t(err);
                        // The next load-more asks for the failed page again.
                        pageIndex--;
                    }
                });
    }
}
