// Stand-in for Umeng push's message handler (see com.umeng.message.PushAgent): shows a
// notification message through the NotificationManager; custom messages are the app's to handle.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    static final String CHANNEL_ID = "upush_default";
    private static int nextId = 1;

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(nextId++, getNotification(context, msg));
    }

    public Notification getNotification(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return new Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(msg == null ? "" : msg.title)
                .setContentText(msg == null ? "" : msg.text)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setAutoCancel(true)
                .build();
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
        // A custom message carries app data only; the SDK shows nothing for it.
    }
}
