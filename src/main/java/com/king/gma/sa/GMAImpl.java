/*
 * Bridges native code to the Google Mobile Ads SDK. init runs MobileAds initialization on a new
 * background thread and then calls the native OnInitialized with the caller's handle, without
 * waiting for the SDK to finish. The isInitialized flag makes later init calls on the same
 * instance do nothing.
 */
package com.king.gma.sa;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

@Keep
public class GMAImpl {

    private static final String TAG = "GMAImpl";

    private final Activity mActivity;
    private boolean isInitialized;

    public GMAImpl(Activity activity) {
        mActivity = activity;
    }

    public void init(final  long nativeHandle) {
        Log.d(TAG, "init called");
        // A repeated call neither starts another thread nor calls OnInitialized again.
        if(isInitialized) {
            Log.d(TAG, "Already initialized");
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MobileAds.initialize(mActivity.getApplicationContext(), new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            Log.d(TAG, "onInitializationComplete : "+initializationStatus.toString());
                        }
                    });
                } catch (Exception e) {
                    // Exceptions are only logged, because the native callback has already been
                    // given true by this point.
                    Log.e(TAG, "exception in MobileAds.initialize ", e);
                }
            }
        });
        thread.start();
        // Set as soon as the thread is started, not when onInitializationComplete runs.
        isInitialized = true;
        OnInitialized(nativeHandle, true);
    }

    public static native void OnInitialized(long handle, boolean success);

    public boolean isInitialized() {
        return isInitialized;
    }

    public String getVersion() {
        try {
            return MobileAds.getVersionString();
        }catch (Exception e) {
            Log.e(TAG, "exception in MobileAds.getVersionString ", e);
            // Callers get an empty string when the SDK throws.
            return "";
        }
    }


    public void destroy() { }
}
