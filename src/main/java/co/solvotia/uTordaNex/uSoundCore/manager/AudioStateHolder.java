package co.solvotia.uTordaNex.uSoundCore.manager;

import androidx.lifecycle.MutableLiveData;

/**
 * Exactly one of idle, muted and active is true after any setter. The holder starts idle.
 */
public final class AudioStateHolder {

    private boolean idle = true;
    private boolean muted;
    private boolean active;

    private final MutableLiveData<AudioStateHolder> stateLiveData = new MutableLiveData<>();

    /**
     * The holder passes itself to stateLiveData on creation and after every setter. The flags are
     * always updated before that call.
     */
    public AudioStateHolder() {
        stateLiveData.setValue(this);
    }

    public final boolean getIsConversationActive(){
        return idle;
    }

    public final boolean getIsHomeActive(){
        return muted;
    }

    public final boolean getIsNoisyActive(){
        return active;
    }

    public final void setIdle(){
        muted = active = false;
        idle = true;
        stateLiveData.setValue(this);;
    }

    public final void setMuted(){
        active = idle = false;
        muted = true;
        stateLiveData.setValue(this);;
    }

    public final void setActive(){
        muted = idle = false;
        active = true;
        stateLiveData.setValue(this);;
    }
}
