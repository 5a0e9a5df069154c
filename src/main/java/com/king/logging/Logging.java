/*
 * Error log of the game's Java side.
 */
package com.king.logging;

import android.util.Log;

public class Logging {
    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
