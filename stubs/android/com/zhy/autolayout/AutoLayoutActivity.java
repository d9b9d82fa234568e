// Stand-in for com.zhy.autolayout.AutoLayoutActivity (AutoLayout): a plain AppCompatActivity;
// sizes stay as the layouts give them.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
