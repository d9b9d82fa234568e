/*
 * Shows the static layout fragment_score_desc, binding no views and registering no events.
 */
package com.tormeria.diligent.diligent.ui.fragment.score;

import android.view.View;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.fragment.BaseFragment;

/**
 * 说明
 */

public class DescFragment extends BaseFragment {


    @Override
    protected void initView(View view) {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_score_desc;
    }

    @Override
    protected void initEvent() {

    }



}
