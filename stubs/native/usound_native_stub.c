/*
 * Stand-in for usound-native, the device-facing audio engine library that
 * co.solvotia.uTordaNex.uSoundCore.cppGlueIface.header.uSoundNativeCoreJNI loads. It has no audio
 * device behind it: it keeps the engine state the Java side sets and reads back (engine params,
 * per-channel volume, engine type, output device settings, running state) so that state can be
 * followed from Java.
 */
#include <jni.h>

/* Param ids are a module block (0x1000 steps) plus a per-parameter code, all within 16 bits. */
#define PARAM_COUNT 0x10000
/* Channel ids as the Java side uses them: 1 left, 2 right. */
#define CHANNEL_COUNT 8
/* Full scale of the levels VolumeController sends (mini-plug scale 64; USB levels stay below). */
#define MAX_VOLUME 64

static float engine_params[PARAM_COUNT];
static int volumes[CHANNEL_COUNT];
static int engine_type;
static int output_mode;
static int output_sample_rate;
static int output_frames;
static int usb_record_volume;
static volatile int running;

#define JNI_NAME(name) Java_co_solvotia_uTordaNex_uSoundCore_cppGlueIface_header_uSoundNativeCoreJNI_##name

JNIEXPORT jfloat JNICALL JNI_NAME(getEngineParam)(JNIEnv *env, jclass cls, jint param) {
    if (param < 0 || param >= PARAM_COUNT) return 0.0f;
    return engine_params[param];
}

JNIEXPORT jint JNICALL JNI_NAME(getMaxVolume)(JNIEnv *env, jclass cls) {
    return MAX_VOLUME;
}

JNIEXPORT jint JNICALL JNI_NAME(setEngineParam)(JNIEnv *env, jclass cls, jint param, jfloat value) {
    if (param < 0 || param >= PARAM_COUNT) return -1;
    engine_params[param] = value;
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(setVolume)(JNIEnv *env, jclass cls, jint channel, jint volume) {
    if (channel < 0 || channel >= CHANNEL_COUNT) return -1;
    volumes[channel] = volume;
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(setOutputDevice)(JNIEnv *env, jclass cls, jint mode, jint sampleRate,
        jint frames, jstring deviceName, jstring deviceManufacturer) {
    output_mode = mode;
    output_sample_rate = sampleRate;
    output_frames = frames;
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(stop)(JNIEnv *env, jclass cls, jboolean flag) {
    running = 0;
    return 0;
}

/* No audio output here, so there is nothing to play the file on. */
JNIEXPORT void JNICALL JNI_NAME(readWavFile)(JNIEnv *env, jclass cls, jstring fileName) {
}

/* No USB link here, so no transfer delay. */
JNIEXPORT jint JNICALL JNI_NAME(getUSBTransferDelay)(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(getVolume)(JNIEnv *env, jclass cls, jint channel) {
    if (channel < 0 || channel >= CHANNEL_COUNT) return 0;
    return volumes[channel];
}

JNIEXPORT jint JNICALL JNI_NAME(setEngineType)(JNIEnv *env, jclass cls, jint type) {
    engine_type = type;
    return 0;
}

JNIEXPORT jboolean JNICALL JNI_NAME(isRunning)(JNIEnv *env, jclass cls) {
    return running ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL JNI_NAME(start)(JNIEnv *env, jclass cls) {
    running = 1;
    return 0;
}

JNIEXPORT void JNICALL JNI_NAME(setUsbRecordVolume)(JNIEnv *env, jclass cls, jint volume) {
    usb_record_volume = volume;
}
