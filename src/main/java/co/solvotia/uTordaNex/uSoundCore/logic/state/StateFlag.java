package co.solvotia.uTordaNex.uSoundCore.logic.state;

/**
 * One on/off flag, false until setEnabled is called.
 */
public abstract class StateFlag {
    private boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
