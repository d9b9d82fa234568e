/*
 * Points-detail screen built on ListViewActivity. It sets its title text, adds a back arrow to the
 * action bar, and closes when that arrow is clicked.
 */
package com.tormeria.diligent.diligent.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.ListViewActivity;

/**
 * 积分明细
 */

public class IntegralDetailActivity extends ListViewActivity implements View.OnClickListener {

    /**
     * Back arrow from the inflated action bar layout. It is the only view that onClick handles.
     */
    private ImageView mBack_iv;
    private TextView mTitle_tv;

    @Override
    protected void initData() {
        mTitle_tv.setText("积分明细");
    }

    @Override
    protected void initView() {
        mTitle_tv = f(R.id.tv_title);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void getListViewData() {

    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_integraldetail;
    }

    @Override
    protected void setActionBar(RelativeLayout actionBar) {
        actionBar.addView(mInflater.inflate(R.layout.action_bar_info_back, actionBar, false));
        // The arrow is found inside the inflated action bar view, which is why it is bound here
        // rather than in initView.
        mBack_iv = f(actionBar, R.id.title_no);
        mBack_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_no:
                finish();
                break;
        }
    }
}
