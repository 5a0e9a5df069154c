/*
 * Applies one consent choice to Vungle: true sets OPTED_IN and false sets OPTED_OUT. Each value
 * goes to both the CCPA status and the consent status.
 */
package com.king.vungle.sa;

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

    public void updateConsent(boolean consent)
    {
        if (consent)
        {
            Vungle.Consent vungleConsent = Vungle.Consent.OPTED_IN;
            Vungle.updateCCPAStatus(vungleConsent);
            // The version passed here is whatever Vungle reports at call time, read just before
            // the update.
            Vungle.updateConsentStatus(vungleConsent, Vungle.getConsentMessageVersion());
        }
        else
        {
            Vungle.Consent vungleConsent = Vungle.Consent.OPTED_OUT;
            Vungle.updateCCPAStatus(vungleConsent);
            Vungle.updateConsentStatus(vungleConsent, Vungle.getConsentMessageVersion());
        }
    }
}
