package co.solvotia.uTordaNex.uSoundCore.logic.state.filter;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Base of the filter stage presets; ProcessingManager applies preset A, B or C by program.
 */
public abstract class EchoProcessor extends StateFlag {

    public abstract void applyPresetA();

    public abstract void applyPresetB();

    public abstract void applyPresetC();
}
