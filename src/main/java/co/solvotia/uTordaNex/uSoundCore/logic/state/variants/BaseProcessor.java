package co.solvotia.uTordaNex.uSoundCore.logic.state.variants;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Base of the on/off variants; ProcessingManager applies preset A, B or C by program.
 */
public abstract class BaseProcessor extends StateFlag {

    public abstract void applyPresetA();

    public abstract void applyPresetB();

    public abstract void applyPresetC();
}
