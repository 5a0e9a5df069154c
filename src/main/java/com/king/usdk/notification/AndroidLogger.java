/*
 * Debug log of the notification package.
 */
package com.king.usdk.notification;

import android.util.Log;

public class AndroidLogger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
