/*
 * Push messages through the app's messaging service as the manifest declares it.
 */
package com.king.candycrushjellysaga;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.king.usdk.notification.fcm.FcmHelpers;
import com.king.usdk.notification.fcm.FcmListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static com.king.candycrushjellysaga.AppTest.engine;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks that the manifest routes messaging events to the service, and traces messages and reports
 * from that service to native code and the notification manager.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void messagesShownAndReportedWithIncreasingIds() {
        // The activity is started first, as it would be in the app.
        Robolectric.setupActivity(RakdosActivity.class);
        // Resolving the messaging intent for this package checks that the manifest declares
        // FcmListenerService to receive it.
        Intent messagingEvent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(FcmListenerService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(messagingEvent, 0).serviceInfo.name);
        // setupService creates the service and runs its onCreate.
        FcmListenerService service = Robolectric.setupService(FcmListenerService.class);
        service.onNewToken("t");
        Bundle data = new Bundle();
        data.putString("tt", "tt-1");
        // The data carries id "from-data", but the expected bundles show id=1 and id=2 instead,
        // the values of the preference counter.
        data.putString("id", "from-data");
        data.putString("message", "hello");
        service.onMessageReceived(new RemoteMessage(data));
        // The same Bundle is reused without its text, so the second message is shown and reported
        // with no message field.
        data.remove("message");
        service.onMessageReceived(new RemoteMessage(data));
        // Click and dismiss report only message_id and tt, with types CLICK and DISCARDED.
        FcmHelpers.reportPushNotificationClicked(service, "tt-1", "m-1");
        FcmHelpers.reportPushNotificationDismissed(service, "tt-1", "m-2");

        assertEquals(List.of("PushIntentUtils.onNewToken(t)",
                "PushIntentUtils.onPushNotification(Bundle[{id=1, tt=tt-1, message=hello}], PROCESS)",
                "PushIntentUtils.onPushNotification(Bundle[{id=2, tt=tt-1}], PROCESS)",
                "PushIntentUtils.onPushNotification(Bundle[{message_id=m-1, tt=tt-1}], CLICK)",
                "PushIntentUtils.onPushNotification(Bundle[{message_id=m-2, tt=tt-1}], DISCARDED)"), engine());
        // Notifications are looked up by id: id 1 holds the text "hello", and id 2 exists even
        // though it has no text.
        ShadowNotificationManager notifications = shadowOf(service.getSystemService(NotificationManager.class));
        assertEquals("hello", notifications.getNotification(1).extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notifications.getNotification(2));
    }
}
