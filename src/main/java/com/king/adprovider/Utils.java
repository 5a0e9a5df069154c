/*
 * Logging and ad metadata helpers shared by the ad providers.
 */
package com.king.adprovider;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

/**
 * Static helpers shared by the ad providers. parseMetaData copies chosen fields of an SDK metadata
 * Bundle into name/value pairs under the names the native side reads, and it copies only strings
 * that are not empty.
 */
public class Utils {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logBreadcrumb(String tag, String message) {
        AdProviderStateMachineNativeFunctions.logBreadcrumb(tag, message);
    }

    // Same keys and names as AdProviderGMAAndroidNoMultiFetch.onMetadataReceived.
    public static void parseMetaData(Bundle metadata, AdProviderNameValuePairs pairs) {
        // A null Bundle adds nothing and leaves the pairs as they were.
        if (metadata == null) {
            return;
        }
        // The pairs keep insertion order, so the order of these calls is the order the pairs print
        // in, as AdsTest expects: adId, then adDuration, then the wrapper lists.
        addString(metadata, pairs, "adId", "AdId");
        addString(metadata, pairs, "adCreativeName", "AdTitle");
        addString(metadata, pairs, "dealId", "DealId");
        // get is used to test for the key because getInt returns 0 for a missing key. The division
        // is done in double so the fraction is kept, then narrowed to float: 15500 ms becomes 15.5
        // seconds.
        if (metadata.get("CreativeDurationMs") != null) {
            pairs.add("adDuration", (float) (metadata.getInt("CreativeDurationMs") / 1000.0));
        }
        addString(metadata, pairs, "vastAdSystem", "AdSystem");
        addString(metadata, pairs, "vastCreativeId", "CreativeId");
        addString(metadata, pairs, "mainAssetURL", "MediaUrl");
        // Each element is cast to Bundle, so every entry in the array must be a Bundle.
        Parcelable[] wrappers = metadata.getParcelableArray("Wrappers");
        if (wrappers != null && wrappers.length > 0) {
            StringBuilder adIds = new StringBuilder();
            StringBuilder adSystems = new StringBuilder();
            for (Parcelable wrapper : wrappers) {
                // The two lists are joined separately, each skipping its own empty values.
                // Wrappers {w1, ""} and {w2, "sys"} give "w1,w2" and "sys", so positions in the
                // two lists need not line up.
                join(adIds, ((Bundle) wrapper).getString("AdId"));
                join(adSystems, ((Bundle) wrapper).getString("AdSystem"));
            }
            // Both pairs are added whenever the array is non-empty, even if every value was empty
            // and a list is "".
            pairs.add("wrapperAdIds", adIds.toString());
            pairs.add("wrapperAdSystems", adSystems.toString());
        }
    }

    /**
     * Copies one Bundle key under another pair name. A null or empty value is skipped, so a
     * missing key and "" behave the same way (AdTitle "" in AdsTest).
     */
    private static void addString(Bundle metadata, AdProviderNameValuePairs pairs, String name, String key) {
        String value = metadata.getString(key);
        if (value != null && value.length() > 0) {
            pairs.add(name, value);
        }
    }

    private static void join(StringBuilder list, String value) {
        if (value != null && value.length() > 0) {
            // A comma goes only before the second and later values that were kept, so a skipped
            // first value never leaves a leading comma.
            list.append(list.length() > 0 ? "," : "").append(value);
        }
    }
}
