/*
 * Bundle keys of a push notification; toString gives the key.
 */
package com.king.usdk.notification;

public enum NotificationSchedulerKeys {
    KEY_MESSAGE("message"),
    KEY_ID("id"),
    KEY_TT("tt"),
    KEY_MESSAGE_ID2("message_id");

    private final String mKey;

    NotificationSchedulerKeys(String key) {
        mKey = key;
    }

    @Override
    public String toString() {
        return mKey;
    }
}
