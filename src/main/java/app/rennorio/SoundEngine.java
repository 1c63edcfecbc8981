/*
 * Wraps SoundEngineApi's static calls as instance methods and keeps no state of its own.
 * Constructing one runs engine setup with type 3. applyRennorio turns a RennorioResult into a flat
 * left-then-right band array before loading it, and start always passes the single argument 0.
 */
package app.rennorio;

import android.content.Context;

import co.solvotia.uTordaNex.uSoundCore.iface.EProgram;

/**
 * Facade over SoundEngineApi.
 */

public class SoundEngine extends BaseSoundEngine {

    /**
     * Each new instance runs setup again. loadEqSettings is a separate call.
     */
    public SoundEngine(Context context) {
        SoundEngineApi.setup(3, context);
    }

    public void loadEqSettings(Context context) {
        SoundEngineApi.loadEqSettings(context);
    }

    public void setHighEqLevel(Context context, float level) {
        SoundEngineApi.setHighEqLevel(context, level);
    }

    public void setProgram(EProgram program) {
        SoundEngineApi.setProgram(program);
    }

    /**
     * For a 2×7 audiogram this loads 14 values: left 125–8000 Hz, then right.
     */
    public void applyRennorio(RennorioResult rennorioResult) {
        SoundEngineApi.loadValues(rennorioResult.flattenValues());
    }

    /**
     * isDestroy is passed through and the engine's boolean result is returned.
     */
    public boolean stop(boolean isDestroy) {
        return SoundEngineApi.stop(isDestroy);
    }

    public void resetEqSettings(Context context) {
        SoundEngineApi.resetEqSettings(context);
    }

    public void setLowEqLevel(Context context, float level) {
        SoundEngineApi.setLowEqLevel(context, level);
    }

    public void setMidEqLevel(Context context, float level) {
        SoundEngineApi.setMidEqLevel(context, level);
    }

    /**
     * Arguments are forwarded in this order to SoundEngineApi.setVolume.
     */
    public void setVolume(int ear, int level) {
        SoundEngineApi.setVolume(ear, level);
    }

    public float getHighEqLevel() {
        return SoundEngineApi.getHighEqLevel();
    }

    public float getLowEqLevel() {
        return SoundEngineApi.getLowEqLevel();
    }

    public float getMidEqLevel() {
        return SoundEngineApi.getMidEqLevel();
    }

    /**
     * Releases the engine through SoundEngineApi.release; reset is a separate call on the base
     * class.
     */
    public void destroy() {
        SoundEngineApi.release();
    }

    public EProgram uAwayGetActiveProgram() {
        return SoundEngineApi.getProgram();
    }

    public int getProgramCount() {
        return SoundEngineApi.getProgramCount();
    }

    /**
     * Fixed argument to start. The int result is returned unchanged.
     */
    public int start() {
        return SoundEngineApi.start(0);
    }
}
