/*
 * Writes debug lines under one tag; String.valueOf turns a null message into the text "null".
 */
package com.tormeria.diligent.diligent.utils.common;

import android.util.Log;

/**
 * 日志
 */
public class L {
    private static final String TAG = "Diligent";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
