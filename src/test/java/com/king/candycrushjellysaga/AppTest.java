/*
 * The start, the signing hash, memory stats, platform queries, Vungle consent
 * and websocket events, through the running RakdosActivity and the engine stand-in's log.
 */
package com.king.candycrushjellysaga;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.king.admem.AsyncMemoryStatsRetriever;
import com.king.apa.AdsPlatformAbstraction_Android;
import com.king.core.activityhelper.ActivityHelper;
import com.king.ws.NativeListener;
import com.vungle.warren.Vungle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts the activity and checks its effects through Android state or the engine log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private RakdosActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(RakdosActivity.class);
    }

    /**
     * Collects, in logged order, the messages logged under the "rakdos" tag. The other tests use
     * it too, through a static import.
     */
    static List<String> engine() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("rakdos")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void startShowsSplashImmersiveAndHandsOverActivity() {
        // onCreate handed this activity to ActivityHelper.
        assertSame(activity, ActivityHelper.getInstance().getActivity());
        // The splash is the first child of the content frame because it was set with
        // setContentView.
        View splash = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(splash);
        // The immersive flag is set only when immersive mode was enabled, so this checks that it
        // was enabled.
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        assertNotNull(BitmapFactory.decodeResource(activity.getResources(), R$drawable.loading_logo));
        assertNotNull(BitmapFactory.decodeResource(activity.getResources(), R$drawable.orange_gradient_background));
    }

    @Test
    public void printHashKeyLogsBase64ShaOfEachCertificate() throws Exception {
        Signature signature = new Signature("0102030405");
        // Robolectric installs the package without signatures, so the test adds one certificate.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {signature};
        activity.printHashKey();
        // "SHA" names SHA-1. Base64.DEFAULT adds line breaks and a trailing newline, and the
        // logged message must match exactly, newline included.
        String expected = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(signature.toByteArray()), Base64.DEFAULT);
        assertEquals(expected, ShadowLog.getLogsForTag("TEMPTAGHASH KEY:").get(0).msg);
    }

    @Test
    public void memoryStatsReachEngineInKiB() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 2 GiB total and 1 GiB available, which is 2097152 and 1048576 KiB in the expected line.
        info.totalMem = 2L << 30;
        info.availMem = 1L << 30;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        new AsyncMemoryStatsRetriever(7).request();
        // The response comes from another thread, so the test polls up to 100 times, 20 ms apart
        // (2 s in all), until a line appears.
        for (int i = 0; i < 100 && engine().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // The last value is the VM's maximum heap divided by 1024.
        assertEquals("AsyncMemoryStatsRetriever.onResponse(7, 2097152, 1048576, 0, "
                + Runtime.getRuntime().maxMemory() / 1024 + ")", engine().get(0));
    }

    @Test
    public void platformQueries() {
        // The tree is root with children first, second (holding nested) and later. The nested view
        // inside second is found before the direct child later, so the search goes depth-first in
        // child order. first holds no surface view, so it returns null.
        FrameLayout root = new FrameLayout(activity);
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        GLSurfaceView nested = new GLSurfaceView(activity);
        GLSurfaceView later = new GLSurfaceView(activity);
        root.addView(first);
        root.addView(second);
        root.addView(later);
        second.addView(nested);
        assertSame(nested, AdsPlatformAbstraction_Android.findSurfaceView(root));
        assertNull(AdsPlatformAbstraction_Android.findSurfaceView(first));

        Configuration config = activity.getResources().getConfiguration();
        // Changing the activity's configuration in place is enough: portrait must give 0 and
        // landscape 1.
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        assertEquals(0, AdsPlatformAbstraction_Android.getOrientation());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        assertEquals(1, AdsPlatformAbstraction_Android.getOrientation());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setStreamMaxVolume(15);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Volume 5 out of a maximum of 15 gives 1/3. The delta allows for float rounding.
        assertEquals(1f / 3, AdsPlatformAbstraction_Android.getVolume(), 1e-6);
    }

    @Test
    public void vungleConsentBothWaysAndInitReported() {
        // Two classes share the simple name, so full names are used. init(false, 9) must leave
        // both consent kinds opted out and then report OnInitialized(9, true).
        new com.king.vungle.VungleSDKImpl(activity).init(false, 9);
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getCCPAStatus());
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getConsentStatus());
        assertEquals("VungleSDKImpl.OnInitialized(9, true)", engine().get(0));
        new com.king.vungle.sa.VungleSDKImpl(activity).updateConsent(true);
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getCCPAStatus());
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());
    }

    @Test
    public void websocketEventsReachEngineUntilInvalidated() {
        NativeListener listener = new NativeListener(3);
        listener.onOpen();
        listener.onConnectError("refused");
        listener.onBinaryMessage(new byte[] {10, -1});
        // After invalidate, neither the text message nor the close is reported. The bytes 10 and
        // -1 print as "0a ff".
        listener.invalidate();
        listener.onTextMessage("late");
        listener.onClose();
        assertEquals(List.of("NativeListener.onOpen(3)", "NativeListener.onConnectError(3, refused)",
                "NativeListener.onBinaryMessage(3, 2 bytes: 0a ff )"), engine());
    }
}
