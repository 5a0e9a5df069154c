/*
 * Relays websocket events to native code, passing each one the returnAddress given at
 * construction. Each public handler forwards to its native overload only while valid is true.
 * invalidate clears that flag, and nothing sets it back, so later events are dropped.
 */
package com.king.ws;

import androidx.annotation.Keep;

@Keep
public class NativeListener {

    private final long returnAddress;
    /**
     * Volatile, so a call to invalidate on one thread is seen by handlers running on other
     * threads.
     */
    private volatile boolean valid = true;

    public NativeListener(long returnAddress) {
        this.returnAddress = returnAddress;
    }

    public void invalidate() {
        valid = false;
    }

    public void onOpen() {
        if (valid) {
            onOpen(returnAddress);
        }
    }

    public void onClose() {
        if (valid) {
            onClose(returnAddress);
        }
    }

    public void onConnectError(String error) {
        if (valid) {
            onConnectError(returnAddress, error);
        }
    }

    public void onTextMessage(String message) {
        if (valid) {
            onTextMessage(returnAddress, message);
        }
    }

    public void onBinaryMessage(byte[] bytes) {
        if (valid) {
            onBinaryMessage(returnAddress, bytes);
        }
    }

    public native void onOpen(long returnAddress);

    public native void onClose(long returnAddress);

    public native void onConnectError(long returnAddress, String error);

    public native void onTextMessage(long returnAddress, String message);

    public native void onBinaryMessage(long returnAddress, byte[] bytes);
}
