/*
 * Code run on the main thread; anything it throws is logged as a breadcrumb under the tag.
 */
package com.king.adprovider;

import android.os.Handler;
import android.os.Looper;

public abstract class AdRunnable implements Runnable {
    private final String mTag;

    public AdRunnable(String tag) {
        mTag = tag;
    }

    public abstract void wrappedCode();

    @Override
    public void run() {
        try {
            wrappedCode();
        } catch (Throwable t) {
            AdProviderStateMachineNativeFunctions.logBreadcrumb(mTag, "exception on main thread: " + t);
        }
    }

    public void postOnMainThread() {
        new Handler(Looper.getMainLooper()).post(this);
    }
}
