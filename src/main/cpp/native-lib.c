#include <jni.h>

/*
 * SplashActivity's three addresses. Each is read from a Java system property at the time of the
 * call (varietyzone.data, varietyzone.back, varietyzone.privacy); an unset property gives "".
 */
static jstring setting(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

JNIEXPORT jstring JNICALL
Java_com_zallevex_photo_background_changer_video_editor_ui_activity_SplashActivity_VarietyZoneData(JNIEnv *env, jclass clazz) {
    return setting(env, "varietyzone.data");
}

JNIEXPORT jstring JNICALL
Java_com_zallevex_photo_background_changer_video_editor_ui_activity_SplashActivity_VarietyZoneBack(JNIEnv *env, jclass clazz) {
    return setting(env, "varietyzone.back");
}

JNIEXPORT jstring JNICALL
Java_com_zallevex_photo_background_changer_video_editor_ui_activity_SplashActivity_VarietyZonePrivacy(JNIEnv *env, jclass clazz) {
    return setting(env, "varietyzone.privacy");
}
