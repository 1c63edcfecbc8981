package co.solvotia.uTordaNex.uSoundCore.logic.state.widener;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Base of the widener stage presets; ProcessingManager applies preset A, B or C by program.
 */
public abstract class NoiseProcessor extends StateFlag {

    public abstract void applyPresetA();

    public abstract void applyPresetB();

    public abstract void applyPresetC();
}
