/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members this app
 * calls. Loads answer as an ad server with no inventory does: ERROR_CODE_NO_FILL on the main thread.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
