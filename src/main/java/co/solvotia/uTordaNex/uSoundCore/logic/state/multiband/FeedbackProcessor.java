package co.solvotia.uTordaNex.uSoundCore.logic.state.multiband;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Base of the multiband stage presets; ProcessingManager applies preset A, B or C by program.
 */
public abstract class FeedbackProcessor extends StateFlag {

    public abstract void applyPresetA();

    public abstract void applyPresetB();

    public abstract void applyPresetC();
}
