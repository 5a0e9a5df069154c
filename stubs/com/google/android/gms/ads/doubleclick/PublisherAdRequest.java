/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members this app
 * calls. Loads answer as an ad server with no inventory does: ERROR_CODE_NO_FILL on the main thread.
 */
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class PublisherAdRequest {
    private final Map<Class<?>, Bundle> mNetworkExtras;
    private final Bundle mCustomTargeting;

    private PublisherAdRequest(Map<Class<?>, Bundle> networkExtras, Bundle customTargeting) {
        mNetworkExtras = networkExtras;
        mCustomTargeting = customTargeting;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapter) {
        return mNetworkExtras.get(adapter);
    }

    public Bundle getCustomTargeting() {
        return mCustomTargeting;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> mNetworkExtras = new HashMap<>();
        private final Bundle mCustomTargeting = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            mNetworkExtras.put(adapter, extras);
            return this;
        }

        public Builder addCustomTargeting(String key, String value) {
            mCustomTargeting.putString(key, value);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(mNetworkExtras, mCustomTargeting);
        }
    }
}
