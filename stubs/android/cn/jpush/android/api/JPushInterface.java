// Stand-in for cn.jpush.android.api.JPushInterface (JPush): the intent constants the app's
// receiver tests, and an alias that is kept so it can be read back. No push service runs.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static volatile String alias;

    private JPushInterface() {
    }

    /** Starts the push service; nothing to start here. */
    public static void init(Context context) {
    }

    /** Keeps the alias; the callback (the app passes null) is not called. */
    public static void setAlias(Context context, String newAlias, Object callback) {
        alias = newAlias;
    }

    /** The alias last set, or null. */
    public static String getAlias() {
        return alias;
    }
}
