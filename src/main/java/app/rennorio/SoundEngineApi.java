/*
 * Static bridge to UsoundLibAdapter. Each method fetches the adapter with getAdapter() on every
 * call, forwards its arguments unchanged and keeps no state here. Several names differ from the
 * adapter method they call (setHighEqLevel calls startAudioWithLevel, and getProgramCount reads
 * readEngineMode), so the pairing below, not the name, defines what each one does.
 */
package app.rennorio;

import android.content.Context;

import co.solvotia.uTordaNex.uSoundCore.iface.EProgram;
import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

/**
 * Interface for interacting with the sound engine
 */
public class SoundEngineApi {

    /**
     * The varargs arrive as one Object array and go to processEffects as is; SoundEngine.start
     * passes just 0.
     */
    public static int start(Object... args ) {
        return UsoundLibAdapter.getAdapter().processEffects(args);
    }

    public static void release() {
        UsoundLibAdapter.getAdapter().release();
    }

    /**
     * Passed through in this order, ear then level.
     */
    public static void setVolume(int ear, int level) {
        UsoundLibAdapter.getAdapter().setNativeInts(ear, level);
    }

    /**
     * engineType and context are forwarded unchanged, and nothing here keeps them.
     */
    public static void setup(int engineType, Context context) {
        UsoundLibAdapter.getAdapter().initEngine(engineType, context);
    }

    public static void loadEqSettings(Context context) {
        UsoundLibAdapter.getAdapter().startAudio(context);
    }

    public static void setHighEqLevel(Context context, float level) {
        UsoundLibAdapter.getAdapter().startAudioWithLevel(context, level);
    }

    public static void setProgram(EProgram program) {
        UsoundLibAdapter.getAdapter().loadProgram(program);
    }

    /**
     * Load rennorio data per band, for both ears.
     */
    public static void loadValues(int[] values) {
        // Expects the flattened layout from RennorioResult.flattenValues: left bands, then right.
        UsoundLibAdapter.getAdapter().configureBuffers(values);
    }

    public static boolean isFeatureEnabled(int feature) {
        return UsoundLibAdapter.getAdapter().checkEffectEnabled(feature);
    }

    public static boolean stop(boolean isDestroy) {
        // Forwards the flag to enableEffect and returns its boolean.
        return UsoundLibAdapter.getAdapter().enableEffect(isDestroy);
    }

    public static int getDeviceType() {
        return UsoundLibAdapter.getAdapter().readContextState();
    }

    /**
     * Takes the same context type as loadEqSettings.
     */
    public static void resetEqSettings(Context context) {
        UsoundLibAdapter.getAdapter().stopAudio(context);
    }

    public static void setLowEqLevel(Context context, float level) {
        UsoundLibAdapter.getAdapter().applyInputLevel(context, level);
    }

    /**
     * Get the current program
     */
    public static EProgram getProgram() {
        return UsoundLibAdapter.getAdapter().fetchProgram();
    }

    public static void setMidEqLevel(Context context, float level) {
        UsoundLibAdapter.getAdapter().applyOutputLevel(context, level);
    }

    public static int getRouteState() {
        return UsoundLibAdapter.getAdapter().readContextMode();
    }

    /**
     * The Eq getters read differently named adapter values: high reads readProgramLevel, low reads
     * readOutputGain and mid reads readWetMix.
     */
    public static float getHighEqLevel() {
        return UsoundLibAdapter.getAdapter().readProgramLevel();
    }

    public static float getLowEqLevel() {
        return UsoundLibAdapter.getAdapter().readOutputGain();
    }

    public static float getMidEqLevel() {
        return UsoundLibAdapter.getAdapter().readWetMix();
    }

    public static int getProgramCount() {
        // Returns readEngineMode's value as the program count.
        return UsoundLibAdapter.getAdapter().readEngineMode();
    }

    public static void reset() {
        UsoundLibAdapter.getAdapter().reset();
    }


}
