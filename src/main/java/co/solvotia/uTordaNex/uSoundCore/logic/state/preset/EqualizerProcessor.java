package co.solvotia.uTordaNex.uSoundCore.logic.state.preset;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Base of the noise gate stage presets; ProcessingManager applies one of the three by program.
 */
public abstract class EqualizerProcessor extends StateFlag {

    public abstract void applyBuiltinAudio();

    public abstract void applyWiredHeadset();

    public abstract void applyUsbAudio();
}
