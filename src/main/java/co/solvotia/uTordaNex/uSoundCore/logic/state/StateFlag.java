package co.solvotia.uTordaNex.uSoundCore.logic.state;

/**
 * One on/off flag, false until setEnabled is called.
 */
public abstract class StateFlag {
    private boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Turns a stage on or off, as the stage presets name it.
     */
    protected void setActive(boolean active) {
        setEnabled(active);
    }

    public boolean getEnabled() {
        return enabled;
    }
}
