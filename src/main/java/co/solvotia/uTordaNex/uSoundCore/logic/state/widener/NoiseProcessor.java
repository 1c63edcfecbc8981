package co.solvotia.uTordaNex.uSoundCore.logic.state.widener;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Base of the widener stage presets; ProcessingManager applies preset A, B or C by program.
 */
public abstract class NoiseProcessor extends StateFlag {

    public abstract void applyPresetA();

    public abstract void applyPresetB();

    public abstract void applyPresetC();

    /**
     * Turns the stage on or off; the flag is StateFlag's.
     */
    protected void setActive(boolean active) {
        setEnabled(active);
    }
}
