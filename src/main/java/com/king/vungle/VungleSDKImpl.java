/*
 * Sets Vungle's CCPA and consent status from one boolean. True maps to OPTED_IN and false to
 * OPTED_OUT. Either way, the value is passed to both updateCCPAStatus and updateConsentStatus,
 * together with Vungle's current consent message version; init then reports OnInitialized(callbackId,
 * true). getVersion returns an empty string.
 */
package com.king.vungle;

import android.app.Activity;

import androidx.annotation.Keep;

import com.vungle.warren.Vungle;

@Keep
public class VungleSDKImpl {
    private static final String TAG = "VungleSDKImpl";
    private final Activity mActivity;

    public VungleSDKImpl(Activity activity)
    {
        mActivity = activity;
    }

    public String getVersion() {
        return "";
    }

    public void init(boolean consent, long callbackId)
    {
        if (consent)
        {
            Vungle.Consent vungleConsent = Vungle.Consent.OPTED_IN;
            Vungle.updateCCPAStatus(vungleConsent);
            Vungle.updateConsentStatus(vungleConsent, Vungle.getConsentMessageVersion());
        }
        else
        {
            Vungle.Consent vungleConsent = Vungle.Consent.OPTED_OUT;
            Vungle.updateCCPAStatus(vungleConsent);
            Vungle.updateConsentStatus(vungleConsent, Vungle.getConsentMessageVersion());
        }
        OnInitialized(callbackId, true);
    }
    
    /**
     * Declared native, so its body must come from a loaded native library bound through JNI.
     */
    public static native void OnInitialized(long returnAddress, boolean success);
}
