/*
 * The adapter's strategy over the ads SDK's InterstitialAd and AdRequest.
 */
package com.king.gma.interstitial;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.AdMetadataListener;

/**
 * A thin layer: each method makes the matching call on InterstitialAd. The adapter works only
 * through this strategy, so AdsTest can subclass it to replace getAdMetadata and show.
 */
public class GMAInterstitialStrategy implements GMAInterstitialAdapter.IAdsNetworkStrategy<InterstitialAd, AdRequest> {
    /**
     * This activity is the context given to every InterstitialAd that initAds creates.
     */
    private final Activity mActivity;

    public GMAInterstitialStrategy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public InterstitialAd initAds() {
        // Each call makes a new ad object. The SDK needs the unit id and listeners set on it
        // before loadAd.
        return new InterstitialAd(mActivity);
    }

    @Override
    public void setAdUnitId(InterstitialAd ad, String adId) {
        ad.setAdUnitId(adId);
    }

    @Override
    public void setAdMetadataListener(InterstitialAd ad, AdMetadataListener listener) {
        ad.setAdMetadataListener(listener);
    }

    @Override
    public void setAdListener(InterstitialAd ad, AdListener listener) {
        ad.setAdListener(listener);
    }

    @Override
    public void loadAd(InterstitialAd ad, AdRequest request) {
        ad.loadAd(request);
    }

    @Override
    public boolean isLoaded(InterstitialAd ad) {
        // Becomes true only after a load has finished with an ad.
        return ad.isLoaded();
    }

    @Override
    public void show(InterstitialAd ad) {
        ad.show();
    }

    /**
     * May return null, for example before any metadata has arrived.
     */
    @Nullable
    @Override
    public Bundle getAdMetadata(InterstitialAd ad) {
        return ad.getAdMetadata();
    }

    @Override
    public AdRequest getRequest(String[] testDevices, boolean testMode, @Nullable String extraString) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Test devices are added only when test mode is on and the array is not null. Otherwise
        // the request is a plain default one.
        if (testMode && testDevices != null) {
            for (String device : testDevices) {
                builder.addTestDevice(device);
            }
        }
        return builder.build();
    }
}
