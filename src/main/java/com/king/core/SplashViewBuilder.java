/*
 * Builds the splash view: the background bitmap fills the view and the logo is drawn centred,
 * scaled to the portrait or landscape factor of the view's width for the current orientation.
 */
package com.king.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * A fluent builder: each setter returns this so calls can be chained. create snapshots the current
 * settings, so setter calls made afterwards do not change a view that was already built.
 */
public class SplashViewBuilder {
    private final Context mContext;
    private Bitmap mLogo;
    private Bitmap mBackground;
    /**
     * With the default factor of 1 the logo is drawn as wide as the view.
     */
    private float mPortraitScale = 1f;
    private float mLandscapeScale = 1f;

    public SplashViewBuilder(Context context) {
        mContext = context;
    }

    public SplashViewBuilder logo(Bitmap logo) {
        mLogo = logo;
        return this;
    }

    public SplashViewBuilder background(Bitmap background) {
        mBackground = background;
        return this;
    }

    public SplashViewBuilder portraitScale(float scale) {
        mPortraitScale = scale;
        return this;
    }

    public SplashViewBuilder landscapeScale(float scale) {
        mLandscapeScale = scale;
        return this;
    }

    public View create() {
        // The fields are copied into final locals for the anonymous View. This fixes the values at
        // create time.
        final Bitmap logo = mLogo;
        final Bitmap background = mBackground;
        final float portraitScale = mPortraitScale;
        final float landscapeScale = mLandscapeScale;
        return new View(mContext) {
            @Override
            protected void onDraw(Canvas canvas) {
                int w = getWidth();
                int h = getHeight();
                if (background != null) {
                    // A null source rect draws the whole bitmap stretched to the view's bounds,
                    // without keeping its aspect ratio.
                    canvas.drawBitmap(background, null, new Rect(0, 0, w, h), null);
                }
                if (logo != null) {
                    // The orientation is read on every draw, so a redraw after rotation uses the
                    // other factor.
                    boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                    int size = (int) (w * (landscape ? landscapeScale : portraitScale));
                    // Multiplying before dividing keeps the logo's aspect ratio in integer math.
                    // With w=1080 and scale 0.5, size is 540; a 400x200 logo gets height 270 and
                    // left (1080-540)/2 = 270.
                    int logoHeight = size * logo.getHeight() / logo.getWidth();
                    int left = (w - size) / 2;
                    // If the scaled logo is taller than the view, top is negative and the logo is
                    // drawn cut off at the edges.
                    int top = (h - logoHeight) / 2;
                    canvas.drawBitmap(logo, null, new Rect(left, top, left + size, top + logoHeight), null);
                }
            }
        };
    }
}
