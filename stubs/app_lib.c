/*
 * Plain stand-in for the native core libapp_lib.so (a Rust library that is not built here). It
 * implements the app's native methods by writing what it receives to the Android log through JNI.
 */
#include <jni.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *fmt, const char *a, const char *b) {
    char line[4096];
    snprintf(line, sizeof line, fmt, a, b);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "app_lib"),
                                (*env)->NewStringUTF(env, line));
}

static const char *chars(JNIEnv *env, jstring s) {
    return s == NULL ? NULL : (*env)->GetStringUTFChars(env, s, NULL);
}

static void release(JNIEnv *env, jstring s, const char *c) {
    if (s != NULL) {
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

/* Ipc.ipc(url, message): a message from the page. */
JNIEXPORT void JNICALL Java_com_valdevo_app_Ipc_ipc(JNIEnv *env, jobject self, jstring url, jstring message) {
    const char *u = chars(env, url), *m = chars(env, message);
    log_line(env, "ipc from %s: %s", u ? u : "null", m ? m : "null");
    release(env, url, u);
    release(env, message, m);
}

/* RustWebView.deliverValue(id, view, result): the result of an evaluated script. */
JNIEXPORT void JNICALL Java_com_valdevo_app_RustWebView_deliverValue(JNIEnv *env, jclass cls, jint id, jobject view,
                                                                      jstring result) {
    char ids[16];
    const char *r = chars(env, result);
    snprintf(ids, sizeof ids, "%d", (int) id);
    log_line(env, "eval %s result: %s", ids, r ? r : "null");
    release(env, result, r);
}
