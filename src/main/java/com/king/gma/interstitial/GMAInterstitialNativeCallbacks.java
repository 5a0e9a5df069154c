/*
 * Relays each interstitial event to native code with the address it was created with.
 */
package com.king.gma.interstitial;

import androidx.annotation.Keep;

import com.king.adprovider.AdProviderNameValuePairs;

@Keep
public class GMAInterstitialNativeCallbacks implements GMAInterstitialCallbacks {
    /**
     * An opaque value that is never used on the Java side except to be passed back with every
     * event.
     */
    private final long mAddress;

    public GMAInterstitialNativeCallbacks(long address) {
        mAddress = address;
    }

    @Override
    public void onAdLoaded() {
        // Each callback forwards to the static native method of the same name, with the address
        // put before the other arguments.
        onAdLoaded(mAddress);
    }

    @Override
    public void onError(String message, boolean needsReward) {
        onError(mAddress, message, needsReward);
    }

    @Override
    public void onClosed() {
        onClosed(mAddress);
    }

    @Override
    public void onEndCardInfoClicked() {
        onEndCardInfoClicked(mAddress);
    }

    @Override
    public void onAdMetaReceived(AdProviderNameValuePairs metadata) {
        onAdMetaReceived(mAddress, metadata);
    }

    /**
     * These are static, so native code receives the address rather than this object and must find
     * its own object from that address.
     */
    public static native void onAdLoaded(long address);
    public static native void onError(long address, String message, boolean needsReward);
    public static native void onClosed(long address);
    public static native void onEndCardInfoClicked(long address);
    public static native void onAdMetaReceived(long address, AdProviderNameValuePairs metadata);
}
