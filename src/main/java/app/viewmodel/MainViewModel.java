/*
 * Holds the activity-wide playback and program state for the screens, mostly by forwarding to an
 * injected TordaNexFacade. The constructor seeds two local flags, injects the facade, and only
 * then derives noisyActive, conversationActive and homeActive from the facade's program
 * configuration through the three mapper singletons. resetToIdle and refreshIfIdle read the
 * facade's isPlaying value to decide whether to pause or reset, and resetToIdle briefly lowers
 * startedFlag so observers see false and then true again.
 */
package app.viewmodel;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.di.inject.DataInjectorImpl;
import app.tordanex.TordaNexFacade;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MainViewModel extends ViewModel {
    /**
     * Filled by DataInjectorImpl in the constructor or directly by ViewModelBinder; every
     * forwarding method below dereferences it.
     */
    @Inject
    public TordaNexFacade repository;
    private MutableLiveData<Boolean> startedFlag;
    private MutableLiveData<Boolean> idleFlag;
    private LiveData<Boolean> noisyActive;
    private LiveData<Boolean> conversationActive;
    private LiveData<Boolean> homeActive;

    public final LiveData<Boolean> getNoisyActive() {
        return this.noisyActive;
    }

    public final LiveData<Boolean> getConversationActive() {
        return this.conversationActive;
    }

    public final LiveData<Boolean> getHomeActive() {
        return this.homeActive;
    }

    public final LiveData<Boolean> getStartedFlag() {
        return this.startedFlag;
    }

    public final LiveData<Boolean> getIdleFlag() {
        return this.idleFlag;
    }

    public final LiveData<Boolean> getRequestEarphones() {
        return this.repository.getRequestEarphones();
    }

    public final LiveData<Boolean> getIsPlaying() {
        return this.repository.getIsPlaying();
    }

    public final boolean hasMicrophone() {
        return this.repository.hasMicrophone();
    }

    public final LiveData<Integer> getLeftVolume() {
        return this.repository.getLeftVolume();
    }

    public final LiveData<Boolean> getEarphoneConnected() {
        return this.repository.getEarphoneConnected();
    }

    public final LiveData<Integer> getMaxVolume() {
        return this.repository.getMaxVolume();
    }

    public final LiveData<Integer> getRightVolume() {
        return this.repository.getRightVolume();
    }

    public final Unit setLeftVolume(int value) {
        return this.repository.setLeftVolume(value);
    }

    public final Unit setRightVolume(int value) {
        return this.repository.setRightVolume(value);
    }

    public final Unit switchToConversation() {
        return this.repository.switchToConversation();
    }

    public final Unit switchToHome() {
        return this.repository.switchToHome();
    }

    public final Unit switchToNoisy() {
        return this.repository.switchToNoisy();
    }

    public final void refreshIfIdle() {
        // areEqual against true treats a null isPlaying value like false, so reset runs whenever
        // playback is not known to be on.
        if (!Intrinsics.areEqual(this.getIsPlaying().getValue(), true)) {
            this.repository.reset();
        }
    }

    public final Unit play() {
        return this.repository.play();
    }

    public final void resetToIdle() {
        // LiveData.setValue must run on the main thread, so this method must be called there too.
        this.startedFlag.setValue(false);
        if (Intrinsics.areEqual(this.getIsPlaying().getValue(), true)) {
            this.repository.pausePlayback(true);
        }

        // raise the started flag again after one second
        new Handler().postDelayed((new Runnable() {
            public final void run() {
                MainViewModel.this.startedFlag.setValue(true);
            }
        }), 1000L);
    }

    public MainViewModel() {
        MutableLiveData<Boolean> started = new MutableLiveData();
        // Starts true, so observers see the started state until resetToIdle lowers it.
        started.setValue(true);
        this.startedFlag = started;
        MutableLiveData<Boolean> idle = new MutableLiveData();
        idle.setValue(false);
        this.idleFlag = idle;
        // Injection must come before the map calls below, which read repository.
        DataInjectorImpl.create().inject(this);
        // All three flags come from the same program configuration source and differ only in their
        // mapper.
        this.noisyActive = Transformations.map(this.repository.getProgramConfiguration(), NoisyMapper.INSTANCE);
        this.conversationActive = Transformations.map(this.repository.getProgramConfiguration(), ConversationMapper.INSTANCE);
        this.homeActive = Transformations.map(this.repository.getProgramConfiguration(), HomeMapper.INSTANCE);
    }
}
