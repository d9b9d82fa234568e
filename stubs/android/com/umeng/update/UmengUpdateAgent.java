// Stand-in for com.umeng.update.UmengUpdateAgent (Umeng update): no update server is asked.
// The check compares the installed versionCode with the newest version this stand-in is told:
// setNewestVersion(..) if called, otherwise the system property "umeng.update.versionCode".
// None, or not greater than the installed one, means no update.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {

    /** The system property read when no newest version was set. */
    public static final String VERSION_CODE_PROPERTY = "umeng.update.versionCode";

    private static boolean updateOnlyWifi = true;
    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;
    /** Set by setNewestVersion; null means read the system property. */
    private static Integer newestVersionCode;
    private static String newestVersionName;

    private UmengUpdateAgent() {
    }

    /** When true, the check answers UpdateStatus.NoneWifi unless the active network is Wi-Fi. */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    /** When true, a found update is also shown at once with showUpdateDialog. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    /** The listener every later check answers; it stays until replaced. */
    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Tells the stand-in the newest version. A versionCode of 0 means there is none; a negative
     * one forgets the setting, so the system property is read again.
     */
    public static void setNewestVersion(int versionCode, String versionName) {
        if (versionCode < 0) {
            newestVersionCode = null;
            newestVersionName = null;
        } else {
            newestVersionCode = versionCode;
            newestVersionName = versionName;
        }
    }

    /**
     * Checks for an update and answers the listener with UpdateStatus.Yes and the newest version,
     * or No (NoneWifi when only Wi-Fi is allowed and it is not on Wi-Fi) and null. The answer
     * comes on the main thread: at once when called there, else posted to it.
     */
    public static void update(Context context) {
        final Context appContext = context;
        final UmengUpdateListener listener = updateListener;
        final int status;
        final UpdateResponse response;
        if (updateOnlyWifi && !onWifi(context)) {
            status = UpdateStatus.NoneWifi;
            response = null;
        } else {
            response = newestVersion(context);
            status = response != null ? UpdateStatus.Yes : UpdateStatus.No;
        }
        final boolean autoPopup = updateAutoPopup;
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(status, response);
                }
                if (autoPopup && status == UpdateStatus.Yes) {
                    showUpdateDialog(appContext, response);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    /** Shows an AlertDialog naming the new version, with a button that closes it. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        if (context == null || response == null) {
            return;
        }
        // Umeng's own dialog offers to download the new version. This one only names the version
        // and closes.
        new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage("发现新版本 " + response.version)
                .setPositiveButton("关闭", null)
                .show();
    }

    /** The newest version if it is greater than the installed one, else null. */
    private static UpdateResponse newestVersion(Context context) {
        int code;
        String name;
        if (newestVersionCode != null) {
            code = newestVersionCode;
            name = newestVersionName;
        } else {
            String property = System.getProperty(VERSION_CODE_PROPERTY);
            if (property == null) {
                return null;
            }
            try {
                code = Integer.parseInt(property.trim());
            } catch (NumberFormatException e) {
                return null;
            }
            name = null;
        }
        if (code <= installedVersionCode(context)) {
            return null;
        }
        return new UpdateResponse(code, name != null ? name : String.valueOf(code));
    }

    @SuppressWarnings("deprecation")
    private static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean onWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
