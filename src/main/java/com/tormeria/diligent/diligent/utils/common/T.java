/*
 * Shows a short Toast with the given context and message.
 */
package com.tormeria.diligent.diligent.utils.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast
 */
public class T {
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
