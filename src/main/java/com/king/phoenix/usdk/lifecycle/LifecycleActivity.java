/*
 * Base activity of the game: hands itself to ActivityHelper, shows the splash view as its content
 * and, when enabled, hides the system bars for immersive full screen.
 */
package com.king.phoenix.usdk.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.king.core.activityhelper.ActivityHelper;

public class LifecycleActivity extends Activity {
    private View mSplashView;
    private boolean mEnableImmersiveMode;

    public void setSplashView(View splashView) {
        mSplashView = splashView;
    }

    public void setEnableImmersiveMode(boolean enable) {
        mEnableImmersiveMode = enable;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityHelper.getInstance().setActivity(this);
        if (mSplashView != null) {
            setContentView(mSplashView);
        }
        if (mEnableImmersiveMode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
