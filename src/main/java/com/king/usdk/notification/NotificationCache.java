/*
 * What happened to a push notification, as reported to native code.
 */
package com.king.usdk.notification;

public class NotificationCache {
    public enum NotificationType {
        PROCESS,
        CLICK,
        DISCARDED
    }
}
