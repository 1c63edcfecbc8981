package co.solvotia.uTordaNex.uSoundCore.logic.state.variants;

import co.solvotia.uTordaNex.uSoundCore.logic.state.StateFlag;

/**
 * Base of the on/off variants; ProcessingManager calls one hook by program.
 */
public abstract class BaseProcessor extends StateFlag {

    public abstract void enableOnStart();

    public abstract void enableOnResume();

    public abstract void enableOnStop();
}
