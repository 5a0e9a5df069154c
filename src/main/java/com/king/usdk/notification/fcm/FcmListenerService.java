/*
 * The app's messaging service: hands new tokens and received messages to FcmHelpers.
 */
package com.king.usdk.notification.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmListenerService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        FcmHelpers.defaultOnNewToken(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        FcmHelpers.defaultOnMessageReceived(this, message);
    }
}
