/*
 * Reports whether external storage is mounted and readable and writable; any other state,
 * including read-only, gives false.
 */
package com.tormeria.diligent.diligent.utils.common;

import android.os.Environment;

/**
 * SD卡
 */
public class SDCardUtil {
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
