/*
 * Confirmation screen that FeedbackActivity opens after feedback is sent. It supplies only its
 * layout to BaseActivity.
 */
package com.tormeria.diligent.diligent.ui.activity.personal;

import android.os.Bundle;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;

/**
 * 意见反馈成功
 */

public class FeedbackSuccessActivity extends BaseActivity {
    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_feedback_success;
    }
}
