/*
 * Breadcrumbs for the native engine's ad state machine.
 */
package com.king.adprovider;

public class AdProviderStateMachineNativeFunctions {
    public static native void logBreadcrumb(String tag, String message);
}
