/*
 * Shows the company's exchangeable goods in a two-column grid, loaded 20 per page with load-more
 * only. Tapping a good opens a ScoreShopDialog, and its ok callback sends an exchange of one unit.
 * On success the dialog closes, the good's local stock drops by one and the linked LogFragment
 * reloads. The user's cached score is then reduced by the good's price and the new value is posted
 * on EventBus. onResume restarts from page 1 with an empty list.
 */
package com.tormeria.diligent.diligent.ui.fragment.score;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Good;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.adapter.scoreshop.ShopListAdapter;
import com.tormeria.diligent.diligent.ui.fragment.BaseFragment;
import com.tormeria.diligent.diligent.ui.widget.dialog.ScoreShopDialog;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 商店
 */

public class ShopFragment extends BaseFragment {

    private ShopListAdapter mShopAdapter;
    private int pageIndex = 1, pageSize = 20;
    private List<Good> mData = new ArrayList<>();
    XRecyclerView mShopList;
    /**
     * Must be set through setLogFragment before an exchange succeeds, because the success callback
     * calls refresh on it with no null check.
     */
    private LogFragment logFragment;

    @Override
    protected void initView(View view) {
        mShopList = f(R.id.shop_list);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_score_shop;
    }

    @Override
    protected void initEvent() {

        mShopList.setLoadingMoreEnabled(true);
        mShopList.setPullRefreshEnabled(false);
        mShopList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                getData();
                // As in LogFragment, the indicator is ended right after sending and again when the
                // page arrives.
                mShopList.loadMoreComplete();
            }
        });
    }

    public void setLogFragment(LogFragment log) {
        this.logFragment = log;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the index and clearing mData together stop page 1 from being appended after
        // stale items.
        pageIndex = 1;
        mData.clear();
        getData();
    }

    @Override
    protected void initData(Bundle bundle) {
        mShopAdapter = new ShopListAdapter(mData);
        mShopList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mShopList.setAdapter(mShopAdapter);
        mShopAdapter.setOnItemClickListener(new ShopListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final Good good, int pos) {
                // good and dialog are final so the callbacks can pass them on to ok.
                final ScoreShopDialog dialog = new ScoreShopDialog(mContext, good);
                dialog.setOnClick(new ScoreShopDialog.OnClick() {
                    @Override
                    public void ok() {
                        ShopFragment.this.ok(good, dialog);
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show(getFragmentManager(), "");
            }
        });
    }

    private void ok(final Good good, final ScoreShopDialog dialog) {
        User user = UserManager.getUser();
        // ExchangeCount is always 1, which is why resetData lowers the stock by exactly one.
        mHttp.requestStream(Http.convertMap(new String[]{"UserID", "WelfareID", "UserName", "ExchangeCount"},
                "" + user.getUserID(), "" + good.getWelfareID(), user.getTrueName(), "1"), "uc.user.insertwelfareexchange", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                dialog.dismiss();
                // Stock is adjusted locally instead of reloading the list, so the pages already
                // loaded stay in place.
                resetData(good);

                logFragment.refresh();
                t("兑换成功");
                // The remaining score comes from the cached user: 500 minus a NeedScore of 120
                // gives 380, which is stored back and posted as an Integer event.
                int shengyuScore=UserManager.getUser().getUserScore()-good.getNeedScore();
                UserManager.getUser().setUserScore(shengyuScore);

                EventBus.getDefault().post(new Integer(shengyuScore));
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                // On failure the dialog closes and the reason is shown; stock and score stay
                // unchanged.
                dialog.dismiss();
                t(error);
            }
        });
    }

    private void resetData(Good good) {
        for (Good g : mData) {
            // Only the first good with a matching WelfareID is changed. A TotalCount of 5 becomes
            // 4, and the adapter is then reset on the whole list.
            if (g.getWelfareID() == good.getWelfareID()) {
                g.setTotalCount(g.getTotalCount() - 1);
                break;
            }
        }
        mShopAdapter.reset(mData);
    }

    /**
     * Appends the page at pageIndex to mData. An empty page changes nothing; a failure is shown
     * and steps the index back, so the next load-more asks for the same page.
     */
    public void getData() {
        mHttp.requestStream(Http.convertMap(new String[]{"CompanyID", "PageIndex", "PageSize"},
                "" + UserManager.getUser().getEnterpriseBasicInfoID(), "" + pageIndex, "" + pageSize), "uc.user.getwelfareinfolist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                List<Good> list = new ArrayList<>();
                Http.convertList(jsonObject.optJSONArray("Items"), Good.class, list);
                if (list.size() > 0) {
                    mData.addAll(list);
                  mShopAdapter.reset(mData);
                }
                mShopList.loadMoreComplete();
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                t(error);
                pageIndex--;
            }
        });
    }


}
