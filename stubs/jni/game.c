/*
 * Stand-in for the game's native library (its engine and renderer), which is not in this
 * repository. Each native method of com.galsatix.solitaire1.j writes one line to standard error
 * that names the call and its arguments, and does nothing else.
 */
#include <jni.h>
#include <stdio.h>

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_galsatix_solitaire1_j_##name

static void say(const char *line) {
    fprintf(stderr, "%s\n", line);
    fflush(stderr);
}

static const char *chars(JNIEnv *env, jstring s) {
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

static void release(JNIEnv *env, jstring s, const char *c) {
    if (s)
        (*env)->ReleaseStringUTFChars(env, s, c);
}

NATIVE(jboolean, native_1start)(JNIEnv *env, jclass cls, jstring path, jobject assetManager,
        jstring language, jstring externalPath, jstring docPath) {
    const char *p = chars(env, path), *l = chars(env, language);
    const char *e = chars(env, externalPath), *d = chars(env, docPath);
    fprintf(stderr, "native_start(%s, %s, %s, %s, %s)\n", p, assetManager ? "assets" : "null", l, e, d);
    fflush(stderr);
    release(env, path, p); release(env, language, l);
    release(env, externalPath, e); release(env, docPath, d);
    return JNI_TRUE;
}

NATIVE(void, native_1pause)(JNIEnv *env, jclass cls) { say("native_pause()"); }
NATIVE(void, native_1resume)(JNIEnv *env, jclass cls) { say("native_resume()"); }
NATIVE(void, native_1gl_1render)(JNIEnv *env, jclass cls) { say("native_gl_render()"); }
NATIVE(void, native_1gl_1resume)(JNIEnv *env, jclass cls) { say("native_gl_resume()"); }
NATIVE(void, native_1back_1pressed)(JNIEnv *env, jclass cls) { say("native_back_pressed()"); }
NATIVE(void, native_1menu_1pressed)(JNIEnv *env, jclass cls) { say("native_menu_pressed()"); }
NATIVE(void, native_1music_1complete)(JNIEnv *env, jclass cls) { say("native_music_complete()"); }
NATIVE(void, nativeConsentVerified)(JNIEnv *env, jclass cls) { say("nativeConsentVerified()"); }
NATIVE(void, nativeConsentError)(JNIEnv *env, jclass cls) { say("nativeConsentError()"); }
NATIVE(void, nativeConsentStateReady)(JNIEnv *env, jclass cls) { say("nativeConsentStateReady()"); }
NATIVE(void, native_1Show_1Consent)(JNIEnv *env, jclass cls) { say("native_Show_Consent()"); }
NATIVE(void, native_1GameCircleInited)(JNIEnv *env, jclass cls) { say("native_GameCircleInited()"); }

NATIVE(void, native_1gl_1resize)(JNIEnv *env, jclass cls, jint w, jint h) {
    fprintf(stderr, "native_gl_resize(%d, %d)\n", w, h); fflush(stderr);
}
NATIVE(void, native_1key_1down)(JNIEnv *env, jclass cls, jint key) {
    fprintf(stderr, "native_key_down(%d)\n", key); fflush(stderr);
}
NATIVE(void, native_1key_1up)(JNIEnv *env, jclass cls, jint key) {
    fprintf(stderr, "native_key_up(%d)\n", key); fflush(stderr);
}
NATIVE(void, native_1on_1touch)(JNIEnv *env, jclass cls, jint action, jfloat x, jfloat y) {
    fprintf(stderr, "native_on_touch(%d, %g, %g)\n", action, x, y); fflush(stderr);
}
NATIVE(void, native_1set_1support_1keyboard)(JNIEnv *env, jclass cls, jboolean value) {
    fprintf(stderr, "native_set_support_keyboard(%d)\n", value); fflush(stderr);
}
NATIVE(void, native_1set_1state)(JNIEnv *env, jclass cls, jboolean value) {
    fprintf(stderr, "native_set_state(%d)\n", value); fflush(stderr);
}
NATIVE(void, native_1buy_1result)(JNIEnv *env, jclass cls, jint index, jint result) {
    fprintf(stderr, "native_buy_result(%d, %d)\n", index, result); fflush(stderr);
}
NATIVE(void, native_1setAdsHeight)(JNIEnv *env, jclass cls, jint height, jint pos) {
    fprintf(stderr, "native_setAdsHeight(%d, %d)\n", height, pos); fflush(stderr);
}
NATIVE(void, native_1update_1promo)(JNIEnv *env, jclass cls, jstring href, jstring title) {
    const char *h = chars(env, href), *t = chars(env, title);
    fprintf(stderr, "native_update_promo(%s, %s)\n", h, t); fflush(stderr);
    release(env, href, h); release(env, title, t);
}
