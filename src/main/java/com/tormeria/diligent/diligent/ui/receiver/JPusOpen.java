/*
 * Receives JPush broadcasts and branches on the intent action. Custom messages, incoming
 * notifications and unknown actions are only logged, and a registration id is ignored. Opening a
 * notification starts LookWorkMsgActivity with a "Tag" extra of 1.
 */
package com.tormeria.diligent.diligent.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.tormeria.diligent.diligent.ui.activity.worklog.LookWorkMsgActivity;
import com.tormeria.diligent.diligent.utils.common.L;

public class JPusOpen extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // The extras are read only in the custom-message branch.
        Bundle bundle = intent.getExtras();
        L.d("onReceive - " + intent.getAction());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            L.d("收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            L.d("收到了通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            L.d("用户点击打开了通知");
            Intent i = new Intent(context, LookWorkMsgActivity.class);  // 自定义打开的界面
            i.putExtra("Tag",1);
            // A receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            L.d("Unhandled intent - " + intent.getAction());
        }
    }
}
