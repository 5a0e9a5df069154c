/*
 * Commands to load a full-screen ad with test options, then show it.
 */
package com.king.gma.interstitial;

import androidx.annotation.Nullable;

public interface GMAInterstitialActions {
    void load(String adUnitId, String[] testDevices, boolean testMode, @Nullable String extra);
    void show();
}
