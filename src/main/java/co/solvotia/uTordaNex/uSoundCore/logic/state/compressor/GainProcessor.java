package co.solvotia.uTordaNex.uSoundCore.logic.state.compressor;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Base of the expander stage presets; ProcessingManager applies preset A, B or C by program.
 */
public abstract class GainProcessor extends StateFlag {

    public abstract void applyPresetA();

    public abstract void applyPresetB();

    public abstract void applyPresetC();
}
