/*
 * Stand-in for the card-OCR SDK's native library libnllvm1737353163032 (not to be had here): only
 * the natives that the project's code calls, Frame.Builder's setOrientation, setTargetRestrictArea
 * and build, done in plain JNI.
 */
#include <jni.h>

static jobject set_field(JNIEnv *env, jobject builder, const char *name, const char *sig, jobject value) {
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, builder), name, sig);
    if (field != NULL) {
        (*env)->SetObjectField(env, builder, field, value);
    }
    return builder;
}

static jobject get_field(JNIEnv *env, jobject builder, const char *name, const char *sig) {
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, builder), name, sig);
    return field == NULL ? NULL : (*env)->GetObjectField(env, builder, field);
}

JNIEXPORT jobject JNICALL
Java_com_sensetime_senseid_Frame_00024Builder_setOrientation(JNIEnv *env, jobject builder, jobject orientation) {
    return set_field(env, builder, "orientation", "Lcom/sensetime/senseid/Orientation;", orientation);
}

JNIEXPORT jobject JNICALL
Java_com_sensetime_senseid_Frame_00024Builder_setTargetRestrictArea(JNIEnv *env, jobject builder, jobject area) {
    return set_field(env, builder, "targetRestrictArea", "Lcom/sensetime/senseid/Area2d;", area);
}

/* A Frame through its private constructor, from the builder's fields. */
JNIEXPORT jobject JNICALL
Java_com_sensetime_senseid_Frame_00024Builder_build(JNIEnv *env, jobject builder) {
    jclass builder_class = (*env)->GetObjectClass(env, builder);
    jclass frame_class = (*env)->FindClass(env, "com/sensetime/senseid/Frame");
    if (frame_class == NULL) {
        return NULL;
    }
    jmethodID init = (*env)->GetMethodID(env, frame_class, "<init>",
            "(Lcom/sensetime/senseid/VideoFormat;[BII[ILcom/sensetime/senseid/Orientation;ZLcom/sensetime/senseid/Area2d;)V");
    jfieldID width = (*env)->GetFieldID(env, builder_class, "width", "I");
    jfieldID height = (*env)->GetFieldID(env, builder_class, "height", "I");
    jfieldID is_mirror = (*env)->GetFieldID(env, builder_class, "isMirror", "Z");
    if (init == NULL || width == NULL || height == NULL || is_mirror == NULL) {
        return NULL;
    }
    return (*env)->NewObject(env, frame_class, init,
            get_field(env, builder, "format", "Lcom/sensetime/senseid/VideoFormat;"),
            get_field(env, builder, "data", "[B"),
            (*env)->GetIntField(env, builder, width),
            (*env)->GetIntField(env, builder, height),
            get_field(env, builder, "stride", "[I"),
            get_field(env, builder, "orientation", "Lcom/sensetime/senseid/Orientation;"),
            (*env)->GetBooleanField(env, builder, is_mirror),
            get_field(env, builder, "targetRestrictArea", "Lcom/sensetime/senseid/Area2d;"));
}
