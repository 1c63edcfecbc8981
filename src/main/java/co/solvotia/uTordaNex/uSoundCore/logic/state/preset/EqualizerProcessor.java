package co.solvotia.uTordaNex.uSoundCore.logic.state.preset;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Base of the noise gate stage presets; ProcessingManager applies one of the three by program.
 */
public abstract class EqualizerProcessor extends StateFlag {

    public abstract void applyPresetA();

    public abstract void applyPresetB();

    public abstract void applyPresetC();
}
