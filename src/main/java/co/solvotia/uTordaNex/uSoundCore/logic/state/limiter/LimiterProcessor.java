package co.solvotia.uTordaNex.uSoundCore.logic.state.limiter;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Base of the limiter stage presets; ProcessingManager applies preset A, B or C by program.
 */
public abstract class LimiterProcessor extends StateFlag {

    public abstract void applyPresetA();

    public abstract void applyPresetB();

    public abstract void applyPresetC();
}
