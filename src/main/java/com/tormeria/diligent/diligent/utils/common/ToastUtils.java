/*
 * Shows a short Toast through the application instance, so no Activity context is needed.
 */
package com.tormeria.diligent.diligent.utils.common;

import com.tormeria.diligent.diligent.BaseApp;

/**
 * Toast through the application context, for callers that hold no context.
 */
public class ToastUtils {
    public static void toast(String msg) {
        T.showShort(BaseApp.getInstance(), msg);
    }
}
