// Stand-in for com.umeng.message.PushAgent (Umeng push): push services are not rebuilt, so it
// records nothing and sends nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Marks an app start for push statistics; nothing to do here. */
    public void onAppStart() {
    }
}
