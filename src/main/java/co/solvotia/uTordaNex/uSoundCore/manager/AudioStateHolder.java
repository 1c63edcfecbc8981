/*
 * Tracks which one of three programs is selected as three boolean flags, and republishes the
 * holder itself through a LiveData after every change, including construction.
 */
package co.solvotia.uTordaNex.uSoundCore.manager;

import androidx.lifecycle.MutableLiveData;

/**
 * Exactly one of the three program flags is true after any setter. The holder starts with
 * conversation active.
 */
public final class AudioStateHolder {

    private boolean conversationActive = true;
    private boolean homeActive;
    private boolean noisyActive;

    /**
     * Stores a reference to this holder, not a snapshot, so a reader sees the current flags.
     * LiveData.setValue must run on the main thread, so the constructor and each setter must be
     * called there.
     */
    private final MutableLiveData<AudioStateHolder> stateLiveData = new MutableLiveData<>();

    public AudioStateHolder() {
        stateLiveData.setValue(this);
    }

    public final boolean getIsConversationActive(){
        return conversationActive;
    }

    public final boolean getIsHomeActive(){
        return homeActive;
    }

    public final boolean getIsNoisyActive(){
        return noisyActive;
    }

    public final void setConversationActive(){
        homeActive = noisyActive = false;
        conversationActive = true;
        stateLiveData.setValue(this);
    }

    public final void setHomeActive(){
        noisyActive = conversationActive = false;
        homeActive = true;
        stateLiveData.setValue(this);
    }

    public final void setNoisyActive(){
        homeActive = conversationActive = false;
        noisyActive = true;
        stateLiveData.setValue(this);
    }
}
