package co.solvotia.uTordaNex.uSoundCore.logic.preset;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Base of the compressor stage presets; ProcessingManager applies preset A, B or C by program.
 */
public abstract class CompressorProcessor extends StateFlag {

    public abstract void applyPresetA();

    public abstract void applyPresetB();

    public abstract void applyPresetC();
}
