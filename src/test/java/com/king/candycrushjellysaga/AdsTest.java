/*
 * Rewarded video, interstitial and ads SDK init, through the ads stand-in; tests play the
 * SDK's part by calling the listener methods it would call.
 */
package com.king.candycrushjellysaga;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.king.gma.AdProviderGMAAndroidNoMultiFetch;
import com.king.gma.interstitial.GMAInterstitialAdapter;
import com.king.gma.interstitial.GMAInterstitialNativeCallbacks;
import com.king.gma.interstitial.GMAInterstitialStrategy;
import com.king.gma.sa.GMAImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.king.candycrushjellysaga.AppTest.engine;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts from the running activity and checks the lines logged under the engine tag,
 * read through AppTest.engine.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The text expected for error code 3 in the engine lines of the load tests.
     */
    private static final String NO_FILL = "No fill. The ad request was successful, but no ad was returned due to lack of ad inventory.";
    private Activity activity;

    @Before
    public void start() {
        // setupActivity drives the activity through create, start and resume.
        activity = Robolectric.setupActivity(RakdosActivity.class);
    }

    @Test
    public void gmaInitReportsOnceAndGivesVersion() {
        GMAImpl gma = new GMAImpl(activity);
        // The second init with the same id must not report again: the engine log holds exactly one
        // line.
        gma.init(4);
        gma.init(4);
        assertTrue(gma.isInitialized());
        assertEquals(List.of("GMAImpl.OnInitialized(4, true)"), engine());
        assertFalse(gma.getVersion().isEmpty());
    }

    @Test
    public void rewardedLoadErrorReachesEngine() {
        AdProviderGMAAndroidNoMultiFetch rewarded = new AdProviderGMAAndroidNoMultiFetch("p");
        rewarded.load(5, "p", new String[] {"level", "12"}, false);
        // Idling the main looper runs the work the load posted, which ends here in a no-fill error
        // with code 3.
        shadowOf(Looper.getMainLooper()).idle();
        rewarded.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine().contains("AdProviderGMAAndroidNoMultiFetch.onError(5, 3, " + NO_FILL + ", false)"));
        // Listener methods are called directly, as the SDK would call them. Code 42 has no known
        // text, so it is reported as "Unknown Android error (42)". Leaving the application is
        // reported as onEndCardInfoClicked.
        rewarded.onRewardedVideoAdFailedToLoad(42);
        rewarded.onRewardedVideoAdLeftApplication();
        // After the reset, later events report id 0, as the last onError line shows.
        rewarded.resetPointerToAdProviderGMAAndroid();
        rewarded.onRewardedVideoAdFailedToLoad(0);
        List<String> lines = engine();
        assertTrue(lines.contains("AdProviderGMAAndroidNoMultiFetch.onError(5, 42, Unknown Android error (42), false)"));
        assertTrue(lines.contains("AdProviderGMAAndroidNoMultiFetch.onEndCardInfoClicked(5)"));
        assertTrue(lines.contains("AdProviderGMAAndroidNoMultiFetch.onError(0, 0, Internal error. Something happened internally; for instance, an invalid response was received from the ad server., false)"));
        // No metadata arrived, so the duration stays 0.
        assertEquals(0f, rewarded.getDuration(), 0f);
    }

    @Test
    public void playStatusProgressesAndIsReportedOnClose() {
        AdProviderGMAAndroidNoMultiFetch rewarded = new AdProviderGMAAndroidNoMultiFetch("p");
        // Close before any reward gives PlayUnrewarded. Reward then close gives
        // PlayRewardedUncompleted. Completion reports onPlayCompleted, and then reward and close
        // give AdSessionCompleted.
        rewarded.load(8, "p", new String[0], true);
        rewarded.onRewardedVideoAdClosed();
        rewarded.onRewarded(null);
        rewarded.onRewardedVideoAdClosed();
        rewarded.onRewardedVideoCompleted();
        rewarded.onRewarded(null);
        rewarded.onRewardedVideoAdClosed();
        List<String> lines = engine();
        // Only the last four lines are compared, because the load may log earlier lines.
        assertEquals(List.of("AdProviderGMAAndroidNoMultiFetch.onClosed(8, PlayUnrewarded)",
                "AdProviderGMAAndroidNoMultiFetch.onClosed(8, PlayRewardedUncompleted)",
                "AdProviderGMAAndroidNoMultiFetch.onPlayCompleted(8)",
                "AdProviderGMAAndroidNoMultiFetch.onClosed(8, AdSessionCompleted)"),
                lines.subList(lines.size() - 4, lines.size()));
    }

    @Test
    public void interstitialLoadErrorReachesEngine() {
        // The 6 passed to the callbacks is the address that appears in the engine lines.
        GMAInterstitialAdapter<InterstitialAd, ?> adapter = new GMAInterstitialAdapter<>(
                new GMAInterstitialNativeCallbacks(6), activity, new GMAInterstitialStrategy(activity));
        adapter.load("unit", new String[] {"device"}, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one line is expected: the error, with no loaded event and no metadata event.
        assertEquals(List.of("GMAInterstitialNativeCallbacks.onError(6, " + NO_FILL + ", false)"), engine());
    }

    @Test
    public void interstitialMetadataParsedOnceAndShowBeforeLoadDoesNothing() {
        // AdTitle "" is dropped, 15500 ms becomes 15.5, and the first wrapper's empty AdSystem is
        // skipped, so the systems list is "sys" while the ids are "w1,w2".
        final Bundle metadata = new Bundle();
        metadata.putString("AdId", "ad-1");
        metadata.putString("AdTitle", "");
        metadata.putInt("CreativeDurationMs", 15500);
        Bundle first = new Bundle();
        first.putString("AdId", "w1");
        first.putString("AdSystem", "");
        Bundle second = new Bundle();
        second.putString("AdId", "w2");
        second.putString("AdSystem", "sys");
        metadata.putParcelableArray("Wrappers", new Bundle[] {first, second});
        // A one-element array, so the anonymous subclass can count calls through a final local.
        final int[] shown = {0};
        GMAInterstitialAdapter<InterstitialAd, ?> adapter = new GMAInterstitialAdapter<>(
                new GMAInterstitialNativeCallbacks(6), activity, new GMAInterstitialStrategy(activity) {
                    @Override
                    public Bundle getAdMetadata(InterstitialAd ad) {
                        return metadata;
                    }

                    @Override
                    public void show(InterstitialAd ad) {
                        shown[0]++;
                    }
                });
        // Calling show before any load must not reach the strategy's show.
        adapter.show();
        assertEquals(0, shown[0]);
        adapter.onAdMetadataChanged();
        // A second metadata change sends nothing more: the metadata is parsed and reported only
        // once.
        adapter.onAdMetadataChanged();
        assertEquals(List.of("GMAInterstitialNativeCallbacks.onAdMetaReceived(6, {adId=ad-1, adDuration=15.5, "
                + "wrapperAdIds=w1,w2, wrapperAdSystems=sys})"), engine());
    }
}
