/*
 * Drawable resource identifiers that RakdosActivity decodes into its splash logo and background.
 */
package com.king.candycrushjellysaga;

public abstract class R$drawable {
    public static int loading_logo = 2131231116;
    public static int orange_gradient_background = 2131231204;
}
