/*
 * Thin base over SoundEngineApi's static calls; it holds no state of its own.
 */
package app.rennorio;

/**
 * Basic use-cases of the sound engine.
 */
public class BaseSoundEngine {

    public int getRouteState() {
        return SoundEngineApi.getRouteState();
    }

    public void reset() {
        SoundEngineApi.reset();
    }

    /**
     * True when the engine reports feature 0 enabled.
     */
    public boolean isActive() {
        return SoundEngineApi.isFeatureEnabled(0);
    }

    public int getDeviceType() {
        return SoundEngineApi.getDeviceType();
    }
}
