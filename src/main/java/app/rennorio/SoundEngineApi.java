package app.rennorio;

import android.content.Context;

import co.solvotia.uTordaNex.uSoundCore.iface.EProgram;
import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;

/**
 * Interface for interacting with the sound engine
 */
public class SoundEngineApi {

    /**
     * The varargs arrive packed as one Object[] and are passed on as is.
     */
    public static int invoke(Object... args ) {
        return UsoundLibAdapter.ab().d(args);
    }

    public static void stop() {
        UsoundLibAdapter.ab().i();
    }

    /**
     * Passed through in this order, level then earType. Callers must match it.
     */
    public static void setLevel(int level, int earType) {
        UsoundLibAdapter.ab().j(level, earType);
    }

    /**
     * appId and context are forwarded unchanged, and nothing here keeps them.
     */
    public static void setup(int appId, Context context) {
        UsoundLibAdapter.ab().a(appId, context);
    }

    public static void initialize(Context context) {
        UsoundLibAdapter.ab().ah(context);
    }

    public static void setOutputGain(Context context, float level) {
        UsoundLibAdapter.ab().s(context, level);
    }

    public static void setProgram(EProgram program) {
        UsoundLibAdapter.ab().f(program);
    }

    /**
     * Load rennorio data per band, for both ears.
     */
    public static void loadValues(int[] values) {
        UsoundLibAdapter.ab().b(values);
    }

    /**
     * The feature is an int code passed through unchecked.
     */
    public static boolean isFeatureEnabled(int feature) {
        return UsoundLibAdapter.ab().c(feature);
    }

    /**
     * Returns whatever the adapter reports for the change.
     */
    public static boolean setEnabled(boolean isEnabled) {
        return UsoundLibAdapter.ab().e(isEnabled);
    }

    public static int getLevel() {
        return UsoundLibAdapter.ab().y();
    }

    /**
     * Takes the same context type as initialize.
     */
    public static void release(Context context) {
        UsoundLibAdapter.ab().ai(context);
    }

    public static void setInputGain(Context context, float level) {
        UsoundLibAdapter.ab().o(context, level);
    }

    /**
     * Get the current program
     */
    public static EProgram getProgram() {
        return UsoundLibAdapter.ab().g();
    }

    public static void setMicGain(Context context, float level) {
        UsoundLibAdapter.ab().q(context, level);
    }

    public static int getSampleRate() {
        return UsoundLibAdapter.ab().ac();
    }

    public static float getOutputGain() {
        return UsoundLibAdapter.ab().t();
    }

    public static float getMinGain() {
        return UsoundLibAdapter.ab().p();
    }

    public static float getMaxGain() {
        return UsoundLibAdapter.ab().r();
    }

    public static int getState() {
        return UsoundLibAdapter.ab().h();
    }

    public static void reset() {
        UsoundLibAdapter.ab().w();
    }


}
