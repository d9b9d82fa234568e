/*
 * Page shown after a join request is filed. It extends AppCompatActivity directly rather than
 * BaseActivity and injects views with ButterKnife.
 */
package com.tormeria.diligent.diligent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.tormeria.diligent.diligent.R;

public class WaitApplyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_apply);
        ButterKnife.inject(this);
    }

    /**
     * Opens LoginActivity without finishing, so this page stays on the back stack.
     */
    public void clickBack(View view) {
       Intent intent = new Intent(this,LoginActivity.class);
        startActivity(intent);
    }


}
