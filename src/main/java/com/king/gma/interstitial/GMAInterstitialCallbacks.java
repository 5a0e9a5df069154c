/*
 * Events of one full-screen ad, raised by GMAInterstitialAdapter.
 */
package com.king.gma.interstitial;

import com.king.adprovider.AdProviderNameValuePairs;

public interface GMAInterstitialCallbacks {
    void onAdLoaded();
    void onError(String message, boolean needsReward);
    void onClosed();
    void onEndCardInfoClicked();
    void onAdMetaReceived(AdProviderNameValuePairs metadata);
}
