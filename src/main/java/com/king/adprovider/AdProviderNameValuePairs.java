/*
 * Name/value pairs handed to native code with ad events, such as an ad's metadata.
 */
package com.king.adprovider;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdProviderNameValuePairs {
    private final Map<String, Object> mPairs = new LinkedHashMap<>();

    public void add(String name, String value) {
        mPairs.put(name, value);
    }

    public void add(String name, float value) {
        mPairs.put(name, value);
    }

    public boolean isEmpty() {
        return mPairs.isEmpty();
    }

    public Object getValue(String name) {
        return mPairs.get(name);
    }

    @Override
    public String toString() {
        return mPairs.toString();
    }
}
