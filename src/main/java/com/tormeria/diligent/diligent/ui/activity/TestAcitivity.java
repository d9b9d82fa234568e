/*
 * Shows the activity_test22 layout through BaseActivity, with no behaviour of its own.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.os.Bundle;

import com.tormeria.diligent.diligent.R;

public class TestAcitivity extends BaseActivity {

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_test22;
    }
}
