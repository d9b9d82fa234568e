/*
 * Lists the goods on offer to the signed-in user's company, 20 per page from
 * "uc.user.getwelfareinfolist", and opens a ScoreShopDialog when one is tapped. Unlike initData,
 * which only wires the adapter and click handler, onResume starts the loading. Each time the
 * fragment resumes it rewinds to page 1, empties mData and fetches again, so the list is rebuilt
 * after returning from another screen. Load-more then raises pageIndex and appends the next page
 * to the same mData that the adapter is reset with.
 */
package com.tormeria.diligent.diligent.ui.fragment.scoreManage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Good;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.adapter.scoreshop.GoodListAdapter;
import com.tormeria.diligent.diligent.ui.fragment.BaseFragment;
import com.tormeria.diligent.diligent.ui.widget.dialog.ScoreShopDialog;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsFragment extends BaseFragment {
    private List<Good> mData = new ArrayList<>();
    /**
     * Page number sent as PageIndex, starting at 1; onResume sets it back to 1 and onLoadMore
     * raises it by one before each request.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    XRecyclerView mShopList;
    private GoodListAdapter mShopAdapter;

    @Override
    protected void initView(View view) {
        mShopList = f(R.id.good_list);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void initEvent() {
        mShopList.setLoadingMoreEnabled(true);
        // Pull-to-refresh stays off, so onRefresh is empty and a fresh load only happens through
        // onResume.
        mShopList.setPullRefreshEnabled(false);
        mShopList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                pageIndex ++;
                getData();
                mShopList.loadMoreComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resetting the page and clearing mData before getData keeps a resumed fragment from
        // appending page 1 after the rows it already shows.
        pageIndex = 1;
        mData.clear();
        getData();
    }

    @Override
    protected void initData(Bundle bundle) {
        mShopAdapter = new GoodListAdapter(getActivity(), mData);
        mShopList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mShopList.setAdapter(mShopAdapter);
        mShopAdapter.setOnItemClickListener(new GoodListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Good good, int id) {
                ScoreShopDialog dialog = new ScoreShopDialog(mContext, good, false);
                dialog.show(getFragmentManager(), "");
            }
        });


    }

    public void getData(){
        mHttp.requestStream(Http.convertMap(new String[]{"CompanyID", "PageIndex", "PageSize"},
                        UserManager.getUser().getEnterpriseBasicInfoID() + "",
                        pageIndex + "",
                        pageSize + ""),
                "uc.user.getwelfareinfolist", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jo) {
                        List<Good> goods = new ArrayList<>();
                        Http.convertList(jo.optJSONArray("Items"), Good.class, goods);
                        // Only a non-empty page is appended and pushed to the adapter; an empty
                        // one, as past the last page, changes nothing.
                        if (goods.size() > 0) {
                            mData.addAll(goods);
                            mShopAdapter.reset(mData);
                        }
                        mShopList.loadMoreComplete();
                    }
                }, new Http.Failure() {
                    // A failed request leaves the list as it is, says why, and steps the index
                    // back so the next load-more asks for the same page again.
                    @Override
                    public void failure(String err) {
                        t(err);
                        pageIndex--;
                    }
                });
    }
}
