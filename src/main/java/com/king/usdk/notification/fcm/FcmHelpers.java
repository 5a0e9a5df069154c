/*
 * Passes Firebase messaging events on to PushIntentUtils callbacks. defaultOnNewToken logs and
 * forwards the new token. defaultOnMessageReceived copies the message data into a Bundle, adds a
 * notification id taken from PushIntentUtils, shows the notification and then reports it as
 * PROCESS. The three report methods each build a Bundle holding only the tt and message id values
 * and report it as PROCESS, CLICK or DISCARDED. Every method is static and the class keeps no
 * state.
 */
package com.king.usdk.notification.fcm;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.king.usdk.notification.AndroidLogger;
import com.king.usdk.notification.NotificationCache;
import com.king.usdk.notification.NotificationSchedulerKeys;
import com.king.usdk.notification.PushIntentUtils;

import java.util.Map;

@Keep
public class FcmHelpers {

    private static final String TAG = FcmHelpers.class.getSimpleName();

    public static void defaultOnNewToken(FirebaseMessagingService srv, String token) {
        AndroidLogger.d(TAG, "New push token received");
        PushIntentUtils.triggerOnNewTokenCallback(srv, token);
    }

    public static void defaultOnMessageReceived(FirebaseMessagingService srv, RemoteMessage msg) { 
        // This value is read only for the log line. If the key is absent, the map returns null and
        // the log shows "null".
        String message = msg.getData().get(NotificationSchedulerKeys.KEY_MESSAGE.toString());
        AndroidLogger.d(TAG, "defaultOnMessageReceived " + message);

        Bundle b = new Bundle();
        Map<String, String> data = msg.getData();
        // Every data entry is copied as a string under its own key.
        for (String key : data.keySet()) {
            b.putString(key, data.get(key));
        }

        // The id is put after the copy loop. A data key whose text equals KEY_ID is therefore
        // replaced by this int.
        b.putInt(NotificationSchedulerKeys.KEY_ID.toString(), PushIntentUtils.getNextNotifId(srv));
        PushIntentUtils.showNotification(b, srv);
        PushIntentUtils.triggerOnPushNotificationCallback(b, srv, NotificationCache.NotificationType.PROCESS);
    }

    public static void reportPushNotificationReceived(Context c, String tt, String messageId) {
        PushIntentUtils.triggerOnPushNotificationCallback(createBundle(tt, messageId), c, NotificationCache.NotificationType.PROCESS);
    }

    public static void reportPushNotificationClicked(Context c, String tt, String messageId) {
        PushIntentUtils.triggerOnPushNotificationCallback(createBundle(tt, messageId), c, NotificationCache.NotificationType.CLICK); 
    }

    public static void reportPushNotificationDismissed(Context c, String tt, String messageId) {
        PushIntentUtils.triggerOnPushNotificationCallback(createBundle(tt, messageId), c, NotificationCache.NotificationType.DISCARDED);
    }

    /**
     * The Bundle holds only these two keys, so these callbacks carry none of the message's other
     * data.
     */
    private static Bundle createBundle(String tt, String messageId) {
        Bundle b = new Bundle();
        b.putString(NotificationSchedulerKeys.KEY_TT.toString(), tt);
        b.putString(NotificationSchedulerKeys.KEY_MESSAGE_ID2.toString(), messageId);
        return b;
    }
}
