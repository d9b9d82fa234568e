// Stand-in for com.zhy.autolayout.utils.AutoUtils (AutoLayout): sizes stay as the layouts give
// them, so it changes nothing.
package com.zhy.autolayout.utils;

import android.view.View;

public final class AutoUtils {

    private AutoUtils() {
    }

    /** Would scale the view's sizes to the screen; here the view is left as it is. */
    public static void auto(View view) {
    }
}
