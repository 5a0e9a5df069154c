/*
 * Holds the running activity for the bridges that native code calls; LifecycleActivity sets it in
 * onCreate.
 */
package com.king.core.activityhelper;

import android.app.Activity;

public class ActivityHelper {
    private static final ActivityHelper sInstance = new ActivityHelper();
    private volatile Activity mActivity;

    public static ActivityHelper getInstance() {
        return sInstance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }
}
