package co.solvotia.uTordaNex.uSoundCore.manager;

import androidx.lifecycle.r;

/**
 * Exactly one of idle, muted and active is true after any setter. The holder starts idle.
 */
public final class AudioStateHolder {

    private boolean idle = true;
    private boolean muted;
    private boolean active;

    private final r<AudioStateHolder> stateLiveData = new r<>();

    /**
     * The holder passes itself to stateLiveData on creation and after every setter. The flags are
     * always updated before that call.
     */
    public AudioStateHolder() {
        stateLiveData.b(this);
    }

    public final boolean isIdle(){
        return idle;
    }

    public final boolean isMuted(){
        return muted;
    }

    public final boolean isActive(){
        return active;
    }

    public final void setIdle(){
        muted = active = false;
        idle = true;
        stateLiveData.b(this);;
    }

    public final void setMuted(){
        active = idle = false;
        muted = true;
        stateLiveData.b(this);;
    }

    public final void setActive(){
        muted = idle = false;
        active = true;
        stateLiveData.b(this);;
    }
}
