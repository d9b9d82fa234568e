/*
 * Shows the user's total points and a paged list of point records. initData shows the total from
 * the logged-in user and requests a page from uc.user.getuserpraiselist. It also attaches a
 * MyIntegralAdapter over the inherited mData list. The reply is passed to refreshSuccess or
 * refreshFailure. The empty-state label is hidden at start and shown when the list is empty or the
 * request fails.
 */
package com.tormeria.diligent.diligent.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.IntegralDetailsBean;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;
import com.tormeria.diligent.diligent.ui.adapter.MyIntegralAdapter;
import com.tormeria.diligent.diligent.ui.widget.listview.XListView;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.Map;

import org.json.JSONObject;

/**
 * 我的积分
 */
public class MyIntegralActivity extends ListViewActivity {
    private TextView mNoContent_tv;
    private TextView mAll_Score;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_myintegral;
    }

    @Override
    protected void initData() {
        // The ListViewActivity setup runs first, before the label, request and adapter steps
        // below.
        super.initData();
        mNoContent_tv.setVisibility(View.GONE);
        mAll_Score.setText(getLoginUser().getUserScore()+"");
        getIntegralData();
        // The adapter wraps the same inherited mData list that the success callback checks after
        // refreshSuccess.
        mAdapter = new MyIntegralAdapter(this, mData, 0);
        mXListView.setAdapter(mAdapter);
    }

    private void getIntegralData() {
        getListViewData();
    }

    @Override
    protected void initView() {
        mNoContent_tv = f(R.id.myintegral_no);
        mXListView = f(R.id.myintegral_xlv);
        mAll_Score = f(R.id.my_jifen_all_score);
    }

    @Override
    protected void getListViewData() {
        // Each call sends the inherited mPageIndex with a fixed page size of "15", so the page
        // loaded depends on mPageIndex at the moment of the call.
        Map<String, String> map = Http.convertMap(new String[]{"CompanyID", "UserID", "PageIndex", "PageSize"},
                getLoginUser().getEnterpriseBasicInfoID() + "", UserManager.getUser().getUserID() + "", mPageIndex + "", "15");
        mHttp.requestStream(map, "uc.user.getuserpraiselist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {
                refreshSuccess(jsonObject, IntegralDetailsBean.class);
                // The empty-state label follows mData after refreshSuccess: null or zero entries
                // show it, and one or more entries hide it.
                if (mData == null || mData.size() == 0) {
                    mNoContent_tv.setVisibility(View.VISIBLE);
                } else {
                    if (mData != null && mData.size() > 0) {
                        mNoContent_tv.setVisibility(View.GONE);
                    }
                }
            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
                refreshFailure(error);
                // On failure the label is shown no matter how many entries mData already holds.
                mNoContent_tv.setVisibility(View.VISIBLE);
            }
        });
    }
}
