/*
 * Stand-in for the game engine librakdos (a host program, not rebuilt): implements every native
 * method of the Java bridges and logs one line per call under tag "rakdos" with android.util.Log,
 * naming the method and its arguments. Nothing else.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void logcall(JNIEnv *env, const char *format, ...) {
    char line[2048];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "rakdos"), (*env)->NewStringUTF(env, line));
}

/* Text of a String or of any object's toString(); copied into buf. */
static const char *text(JNIEnv *env, jobject object, char *buf, size_t size) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    jstring s = (jstring) (*env)->CallStaticObjectMethod(env, string, valueOf, object);
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

#define B(s) bufs[s], sizeof bufs[s]
#define BOOL(z) ((z) ? "true" : "false")

JNIEXPORT void JNICALL Java_com_king_admem_AsyncMemoryStatsRetriever_onResponse(JNIEnv *env, jobject self, jlong returnAddress,
        jlong totalMem, jlong availMem, jlong totalPss, jlong maxMem) {
    logcall(env, "AsyncMemoryStatsRetriever.onResponse(%lld, %lld, %lld, %lld, %lld)", (long long) returnAddress,
            (long long) totalMem, (long long) availMem, (long long) totalPss, (long long) maxMem);
}

JNIEXPORT void JNICALL Java_com_king_gma_AdProviderGMAAndroidNoMultiFetch_onAdLoaded(JNIEnv *env, jclass c, jlong address, jobject metadata) {
    char bufs[1][1024];
    logcall(env, "AdProviderGMAAndroidNoMultiFetch.onAdLoaded(%lld, %s)", (long long) address, text(env, metadata, B(0)));
}

JNIEXPORT void JNICALL Java_com_king_gma_AdProviderGMAAndroidNoMultiFetch_onClosed(JNIEnv *env, jclass c, jlong address, jstring status) {
    char bufs[1][256];
    logcall(env, "AdProviderGMAAndroidNoMultiFetch.onClosed(%lld, %s)", (long long) address, text(env, status, B(0)));
}

JNIEXPORT void JNICALL Java_com_king_gma_AdProviderGMAAndroidNoMultiFetch_onEndCardInfoClicked(JNIEnv *env, jclass c, jlong address) {
    logcall(env, "AdProviderGMAAndroidNoMultiFetch.onEndCardInfoClicked(%lld)", (long long) address);
}

JNIEXPORT void JNICALL Java_com_king_gma_AdProviderGMAAndroidNoMultiFetch_onError(JNIEnv *env, jclass c, jlong address,
        jint code, jstring message, jboolean needsReward) {
    char bufs[1][512];
    logcall(env, "AdProviderGMAAndroidNoMultiFetch.onError(%lld, %d, %s, %s)", (long long) address, (int) code,
            text(env, message, B(0)), BOOL(needsReward));
}

JNIEXPORT void JNICALL Java_com_king_gma_AdProviderGMAAndroidNoMultiFetch_onPlayCompleted(JNIEnv *env, jclass c, jlong address) {
    logcall(env, "AdProviderGMAAndroidNoMultiFetch.onPlayCompleted(%lld)", (long long) address);
}

JNIEXPORT void JNICALL Java_com_king_gma_sa_GMAImpl_OnInitialized(JNIEnv *env, jclass c, jlong handle, jboolean success) {
    logcall(env, "GMAImpl.OnInitialized(%lld, %s)", (long long) handle, BOOL(success));
}

JNIEXPORT void JNICALL Java_com_king_vungle_VungleSDKImpl_OnInitialized(JNIEnv *env, jclass c, jlong address, jboolean success) {
    logcall(env, "VungleSDKImpl.OnInitialized(%lld, %s)", (long long) address, BOOL(success));
}

JNIEXPORT void JNICALL Java_com_king_ws_NativeListener_onOpen(JNIEnv *env, jobject self, jlong address) {
    logcall(env, "NativeListener.onOpen(%lld)", (long long) address);
}

JNIEXPORT void JNICALL Java_com_king_ws_NativeListener_onClose(JNIEnv *env, jobject self, jlong address) {
    logcall(env, "NativeListener.onClose(%lld)", (long long) address);
}

JNIEXPORT void JNICALL Java_com_king_ws_NativeListener_onConnectError(JNIEnv *env, jobject self, jlong address, jstring error) {
    char bufs[1][512];
    logcall(env, "NativeListener.onConnectError(%lld, %s)", (long long) address, text(env, error, B(0)));
}

JNIEXPORT void JNICALL Java_com_king_ws_NativeListener_onTextMessage(JNIEnv *env, jobject self, jlong address, jstring message) {
    char bufs[1][1024];
    logcall(env, "NativeListener.onTextMessage(%lld, %s)", (long long) address, text(env, message, B(0)));
}

JNIEXPORT void JNICALL Java_com_king_ws_NativeListener_onBinaryMessage(JNIEnv *env, jobject self, jlong address, jbyteArray bytes) {
    char hex[3 * 64 + 1] = "";
    jsize length = (*env)->GetArrayLength(env, bytes);
    jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
    for (jsize i = 0; i < length && i < 64; i++) {
        snprintf(hex + 3 * i, 4, "%02x ", (unsigned char) data[i]);
    }
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
    logcall(env, "NativeListener.onBinaryMessage(%lld, %d bytes: %s)", (long long) address, (int) length, hex);
}

JNIEXPORT void JNICALL Java_com_king_adprovider_AdProviderStateMachineNativeFunctions_logBreadcrumb(JNIEnv *env, jclass c,
        jstring tag, jstring message) {
    char bufs[2][512];
    logcall(env, "logBreadcrumb(%s, %s)", text(env, tag, B(0)), text(env, message, B(1)));
}

JNIEXPORT void JNICALL Java_com_king_gma_interstitial_GMAInterstitialNativeCallbacks_onAdLoaded(JNIEnv *env, jclass c, jlong address) {
    logcall(env, "GMAInterstitialNativeCallbacks.onAdLoaded(%lld)", (long long) address);
}

JNIEXPORT void JNICALL Java_com_king_gma_interstitial_GMAInterstitialNativeCallbacks_onError(JNIEnv *env, jclass c, jlong address,
        jstring message, jboolean needsReward) {
    char bufs[1][512];
    logcall(env, "GMAInterstitialNativeCallbacks.onError(%lld, %s, %s)", (long long) address, text(env, message, B(0)), BOOL(needsReward));
}

JNIEXPORT void JNICALL Java_com_king_gma_interstitial_GMAInterstitialNativeCallbacks_onClosed(JNIEnv *env, jclass c, jlong address) {
    logcall(env, "GMAInterstitialNativeCallbacks.onClosed(%lld)", (long long) address);
}

JNIEXPORT void JNICALL Java_com_king_gma_interstitial_GMAInterstitialNativeCallbacks_onEndCardInfoClicked(JNIEnv *env, jclass c, jlong address) {
    logcall(env, "GMAInterstitialNativeCallbacks.onEndCardInfoClicked(%lld)", (long long) address);
}

JNIEXPORT void JNICALL Java_com_king_gma_interstitial_GMAInterstitialNativeCallbacks_onAdMetaReceived(JNIEnv *env, jclass c, jlong address, jobject metadata) {
    char bufs[1][1024];
    logcall(env, "GMAInterstitialNativeCallbacks.onAdMetaReceived(%lld, %s)", (long long) address, text(env, metadata, B(0)));
}

JNIEXPORT void JNICALL Java_com_king_usdk_notification_PushIntentUtils_onNewToken(JNIEnv *env, jclass c, jstring token) {
    char bufs[1][512];
    logcall(env, "PushIntentUtils.onNewToken(%s)", text(env, token, B(0)));
}

JNIEXPORT void JNICALL Java_com_king_usdk_notification_PushIntentUtils_onPushNotification(JNIEnv *env, jclass c, jobject bundle, jstring type) {
    char bufs[2][1024];
    logcall(env, "PushIntentUtils.onPushNotification(%s, %s)", text(env, bundle, B(0)), text(env, type, B(1)));
}
