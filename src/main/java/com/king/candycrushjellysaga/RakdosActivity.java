/*
 * Starts the game activity. onCreate loads the native "rakdos" library, builds a splash view from
 * two decoded drawables, and enables immersive mode before handing off to the lifecycle
 * superclass; printHashKey separately logs a Base64 SHA digest of each signing certificate.
 */
package com.king.candycrushjellysaga;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Keep;

import com.king.core.SplashViewBuilder;
import com.king.phoenix.usdk.lifecycle.LifecycleActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Keep
public class RakdosActivity extends LifecycleActivity {
    @Override
    public void onCreate(Bundle bundle) {
        // Loaded before the superclass onCreate runs; if the library is missing, the
        // UnsatisfiedLinkError propagates and activity creation fails.
        System.loadLibrary("rakdos");
        // The logo uses a scale of 0.6 in portrait and 0.4 in landscape.
        setSplashView(new SplashViewBuilder(this)
                .logo(BitmapFactory.decodeResource(getResources(), R$drawable.loading_logo))
                .background(BitmapFactory.decodeResource(getResources(), R$drawable.orange_gradient_background))
                .portraitScale(.6f).landscapeScale(.4f).create());
        super.setEnableImmersiveMode(true);
        super.onCreate(bundle);
    }


    public void printHashKey() {
        try {
            // GET_SIGNATURES makes info.signatures populated; the package name is a fixed literal,
            // not getPackageName().
            PackageInfo info = getPackageManager().getPackageInfo("com.king.candycrushjellysaga", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(signature.toByteArray());
                // Base64.DEFAULT appends a line break, so each logged hash ends with a newline.
                Log.d("TEMPTAGHASH KEY:",
                        Base64.encodeToString(digest.digest(), Base64.DEFAULT));
            }

        } catch (PackageManager.NameNotFoundException e) {}
        catch (NoSuchAlgorithmException e) {
        }
    }
}
