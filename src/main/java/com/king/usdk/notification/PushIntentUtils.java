/*
 * Shows push notifications and hands push tokens and notification events to native code.
 * Notification ids come from a counter kept in the app's preferences.
 */
package com.king.usdk.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

/**
 * Static entry points for push: showing a notification, taking the next notification id, and
 * forwarding tokens and notification events to native methods.
 */
public class PushIntentUtils {
    private static final String PREFS = "push_notifications";
    private static final String NEXT_ID = "next_notification_id";
    private static final String CHANNEL_ID = "push";

    /**
     * synchronized on the class so two threads in one process cannot get the same id. The stored
     * value starts at 1, and each call returns it and stores id+1, so ids go 1, 2, 3 and so on, as
     * PushTest expects. Past Integer.MAX_VALUE the stored value wraps to negative.
     */
    public static synchronized int getNextNotifId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int id = prefs.getInt(NEXT_ID, 1);
        // commit writes synchronously, so the new counter is saved before the id is handed out.
        prefs.edit().putInt(NEXT_ID, id + 1).commit();
        return id;
    }

    public static void showNotification(Bundle bundle, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification needs a channel. Creating a channel with an id that
        // already exists does not create a second one, so calling this on every notification is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The small icon is the app's own icon. setAutoCancel removes the notification when it is
        // tapped.
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentText(bundle.getString(NotificationSchedulerKeys.KEY_MESSAGE.toString()))
                .setAutoCancel(true);
        // Posting with an id that is already showing replaces that notification. A missing id, or
        // one that is not an int, reads as 0.
        manager.notify(bundle.getInt(NotificationSchedulerKeys.KEY_ID.toString()), builder.build());
    }

    public static void triggerOnNewTokenCallback(Context context, String token) {
        onNewToken(token);
    }

    public static void triggerOnPushNotificationCallback(Bundle bundle, Context context, NotificationCache.NotificationType type) {
        // The event type reaches native code as the enum name, such as "CLICK".
        onPushNotification(bundle, type.name());
    }

    private static native void onNewToken(String token);

    private static native void onPushNotification(Bundle bundle, String type);
}
