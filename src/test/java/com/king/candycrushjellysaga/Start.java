/*
 * The README's start: runs RakdosActivity under Robolectric, saves what the window shows to
 * target/start.png, then calls each bridge once as the engine would and prints the log.
 */
package com.king.candycrushjellysaga;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.messaging.RemoteMessage;
import com.king.admem.AsyncMemoryStatsRetriever;
import com.king.apa.AdsPlatformAbstraction_Android;
import com.king.gma.AdProviderGMAAndroidNoMultiFetch;
import com.king.gma.interstitial.GMAInterstitialAdapter;
import com.king.gma.interstitial.GMAInterstitialNativeCallbacks;
import com.king.gma.interstitial.GMAInterstitialStrategy;
import com.king.gma.sa.GMAImpl;
import com.king.usdk.notification.fcm.FcmHelpers;
import com.king.usdk.notification.fcm.FcmListenerService;
import com.king.ws.NativeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * GraphicsMode NATIVE makes drawing produce real pixels, so the saved PNG shows the splash as it
 * is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Every log line, the engine lines included, is printed to standard output as it is
        // logged.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.setupActivity(RakdosActivity.class);
        // setupActivity has already laid out the content, so its size is not zero. createBitmap
        // throws on a zero width or height.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap screen = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(screen));
        // The target directory must already exist, or FileOutputStream throws. try-with-resources
        // closes the file.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved to target/start.png (" + screen.getWidth() + "x" + screen.getHeight() + ")");
        // Robolectric installs the app unsigned; give it a certificate as an installer would.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature("3082010a0282010100c0ffee")};
        ((RakdosActivity) activity).printHashKey();

        // As the engine would, once loaded.
        new AsyncMemoryStatsRetriever(1).request();
        // The result is not used. The call is made as the engine would make it.
        AdsPlatformAbstraction_Android.findSurfaceView((ViewGroup) activity.getWindow().getDecorView());
        System.out.println("orientation " + AdsPlatformAbstraction_Android.getOrientation()
                + ", volume " + AdsPlatformAbstraction_Android.getVolume());
        new com.king.vungle.VungleSDKImpl(activity).init(true, 2);
        // The opposite of AppTest: init opts in, then this updateConsent opts out.
        new com.king.vungle.sa.VungleSDKImpl(activity).updateConsent(false);
        NativeListener socket = new NativeListener(3);
        socket.onOpen();
        socket.onTextMessage("hello");
        socket.onBinaryMessage(new byte[] {1, 2, 3});
        socket.onClose();
        // The text sent after invalidate is not reported.
        socket.invalidate();
        socket.onTextMessage("after invalidate");

        new GMAImpl(activity).init(4);
        AdProviderGMAAndroidNoMultiFetch rewarded = new AdProviderGMAAndroidNoMultiFetch("placement");
        // show runs right after load, before the looper is idled, so the work the load posted has
        // not run yet.
        rewarded.load(5, "placement", new String[] {"level", "12"}, false);
        rewarded.show();
        GMAInterstitialAdapter<?, ?> interstitial = new GMAInterstitialAdapter<>(
                new GMAInterstitialNativeCallbacks(6), activity, new GMAInterstitialStrategy(activity));
        interstitial.load("interstitial-unit", new String[] {"device"}, true, null);
        interstitial.show();

        FcmListenerService push = Robolectric.setupService(FcmListenerService.class);
        push.onNewToken("token-1");
        // Two messages with different message_id values. Their notifications get ids from the
        // preference counter.
        for (int i = 0; i < 2; i++) {
            Bundle data = new Bundle();
            data.putString("tt", "tt-1");
            data.putString("message_id", "m-" + i);
            data.putString("message", "Your lives are full");
            push.onMessageReceived(new RemoteMessage(data));
        }
        FcmHelpers.reportPushNotificationReceived(activity, "tt-1", "m-0");
        FcmHelpers.reportPushNotificationClicked(activity, "tt-1", "m-0");
        FcmHelpers.reportPushNotificationDismissed(activity, "tt-1", "m-1");
        // size counts the notifications posted so far.
        System.out.println("notifications posted: " + shadowOf(activity.getSystemService(android.app.NotificationManager.class)).size());

        // The sleep lets the memory stats thread finish. Idling the looper then runs the posted
        // main-thread work, so its log lines print before the test ends.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
