/*
 * Stand-in for Vungle's SDK (an ad service, not served from the reachable registries): only the
 * consent members this app calls. It keeps the statuses it is given and logs each update.
 */
package com.vungle.warren;

import android.util.Log;

public class Vungle {
    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    private static Consent sCCPAStatus;
    private static Consent sConsentStatus;
    private static String sConsentMessageVersion = "";

    public static void updateCCPAStatus(Consent status) {
        sCCPAStatus = status;
        Log.d("Vungle", "updateCCPAStatus " + status);
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        sConsentStatus = status;
        sConsentMessageVersion = consentMessageVersion;
        Log.d("Vungle", "updateConsentStatus " + status + " " + consentMessageVersion);
    }

    public static String getConsentMessageVersion() {
        return sConsentMessageVersion;
    }

    public static Consent getCCPAStatus() {
        return sCCPAStatus;
    }

    public static Consent getConsentStatus() {
        return sConsentStatus;
    }
}
