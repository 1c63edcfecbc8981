/*
 * Keeps the current UawayService in a MutableLiveData and derives each exposed stream from it with
 * Transformations.switchMap, so observers keep their subscription while the service is set later
 * or replaced. Volume streams take two hops: service to VolumeController, then controller to max,
 * left or right volume. Command methods read the service's current value and act only when one is
 * set; the Unit-returning ones give Unit.INSTANCE when a service was present and null otherwise.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import co.solvotia.uTordaNex.uSoundCore.manager.AudioStateHolder;
import co.solvotia.uTordaNex.uSoundCore.manager.UsbAudioIoManager;
import co.solvotia.uTordaNex.uSoundCore.manager.VolumeController;

import com.solvotia.usound.service.UawayService;

import kotlin.Unit;

public final class UTordaNexRepository {
    /**
     * Root of all derived streams; it starts with no value, so every switchMap result stays silent
     * until setService publishes a service.
     */
    private MutableLiveData<UawayService> serviceLiveData = new MutableLiveData<>();

    private LiveData<AudioStateHolder> programConfigurationLD;
    private LiveData<VolumeController> volumeManagerLD;
    private LiveData<Integer> maxVolumeLD;
    private LiveData<Integer> leftVolumeLD;
    private LiveData<Integer> rightVolumeLD;
    private LiveData<Boolean> isPlayingLD;
    private LiveData<Boolean> requestEarphonesLD;

    public final UTordaNexRepository getSelf() {
        return this;
    }

    public UTordaNexRepository() {
        isPlayingLD = Transformations.switchMap(serviceLiveData, IsPlayingMapper.INSTANCE);
        requestEarphonesLD = Transformations.switchMap(serviceLiveData, RequestEarphonesMapper.INSTANCE);
        // Intermediate layer: the three volume streams below switch on it, so they re-point both
        // when the service changes and when that service's VolumeController LiveData emits a new
        // controller.
        volumeManagerLD = Transformations.switchMap(serviceLiveData, VolumeManagerMapper.INSTANCE);
        maxVolumeLD = Transformations.switchMap(volumeManagerLD, MaxVolumeMapper.INSTANCE);
        leftVolumeLD = Transformations.switchMap(volumeManagerLD, LeftVolumeMapper.INSTANCE);
        rightVolumeLD = Transformations.switchMap(volumeManagerLD, RightVolumeMapper.INSTANCE);
        programConfigurationLD = Transformations.switchMap(serviceLiveData, ProgramConfigurationMapper.INSTANCE);
        // EQ level sources are created, but their results are not kept
        Transformations.switchMap(serviceLiveData, MaxEqLevelMapper.INSTANCE);
        Transformations.switchMap(serviceLiveData, LowEqLevelMapper.INSTANCE);
        Transformations.switchMap(serviceLiveData, MidEqLevelMapper.INSTANCE);
        Transformations.switchMap(serviceLiveData, HighEqLevelMapper.INSTANCE);
    }

    public final LiveData<Boolean> getRequestEarphones() {
        return requestEarphonesLD;
    }

    public final LiveData<Integer> getRightVolume() {
        return rightVolumeLD;
    }

    public final LiveData<Integer> getLeftVolume() {
        return leftVolumeLD;
    }

    public final LiveData<Integer> getMaxVolume() {
        return maxVolumeLD;
    }

    public final LiveData<AudioStateHolder> getProgramConfiguration() {
        return programConfigurationLD;
    }

    public final LiveData<Boolean> getIsPlaying() {
        return isPlayingLD;
    }

    /**
     * With no service set this does nothing; otherwise it makes the same service.play call as
     * play, but returns nothing.
     */
    public final void reset() {
        UawayService service = serviceLiveData.getValue();
        if (service != null) {
            service.play();
        }
    }

    public final Unit play() {
        UawayService service = serviceLiveData.getValue();
        if (service != null) {
            service.play();
            return Unit.INSTANCE;
        } else {
            // Null, not Unit.INSTANCE, tells the facade's caller that no service existed to play.
            return null;
        }
    }

    public final Unit switchToNoisy() {
        UawayService service = serviceLiveData.getValue();
        if (service != null) {
            service.switchToNoisy();
            return Unit.INSTANCE;
        } else {
            return null;
        }
    }

    public final Unit switchToHome() {
        UawayService service = serviceLiveData.getValue();
        if (service != null) {
            service.switchToHome();
            return Unit.INSTANCE;
        } else {
            return null;
        }
    }

    public final Unit switchToConversation() {
        UawayService service = serviceLiveData.getValue();
        if (service != null) {
            service.switchToConversation();
            return Unit.INSTANCE;
        } else {
            return null;
        }
    }

    public final void pausePlayback(boolean isDestroy) {
        UawayService service = serviceLiveData.getValue();
        if (service != null) {
            // The second argument is fixed at true; only isDestroy comes from the caller.
            service.pausePlayback(isDestroy, true);
        }
    }

    public final LiveData<Boolean> getEarphoneConnected() {
        // Independent of the service: reads the UsbAudioIoManager singleton's connected LiveData,
        // so it works before setService is called.
        return UsbAudioIoManager.getInstance().connectedLiveData;
    }

    public final boolean hasMicrophone() {
        UawayService service = serviceLiveData.getValue();
        // Reports false rather than throwing when no service is set.
        return service != null ? service.hasMicrophone() : false;
    }

    public final Unit setLeftVolume(int volume) {
        UawayService service = serviceLiveData.getValue();
        if (service != null) {
            // Left volume is sent as channel 1 and right as channel 2; volume is forwarded without
            // any range check.
            service.setChannelVolume(1, volume);
            return Unit.INSTANCE;
        } else {
            return null;
        }
    }

    public final Unit setRightVolume(int volume) {
        UawayService service = serviceLiveData.getValue();
        if (service != null) {
            service.setChannelVolume(2, volume);
            return Unit.INSTANCE;
        } else {
            return null;
        }
    }

    public final void setService(UawayService service) {
        // setValue must be called on the main thread; each switchMap result then drops the old
        // service's source and calls its mapper on the new value.
        serviceLiveData.setValue(service);
    }
}
