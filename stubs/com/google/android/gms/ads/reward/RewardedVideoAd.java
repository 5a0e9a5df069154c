/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members this app
 * calls. Loads answer as an ad server with no inventory does: ERROR_CODE_NO_FILL on the main thread.
 */
package com.google.android.gms.ads.reward;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener mListener;

    public void setAdMetadataListener(AdMetadataListener listener) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, PublisherAdRequest request) {
        Log.d("RewardedVideoAd", "loadAd " + adUnitId);
        final RewardedVideoAdListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public Bundle getAdMetadata() {
        return new Bundle();
    }
}
