/*
 * Passes every call straight to an injected UTordaNexRepository, exposing its LiveData streams and
 * its playback, program and volume commands to the rest of the app. The repository is set during
 * construction by the application injector. Until setService supplies a UawayService, the
 * repository has nothing to act on: commands do nothing, the Unit-returning ones give null, and
 * hasMicrophone reports false. Observers of the returned LiveData can subscribe before that, since
 * the repository's streams switch to the service once it arrives.
 */
package app.tordanex;

import androidx.lifecycle.LiveData;

import app.di.inject.ApplicationInjectorImpl;

import co.solvotia.uTordaNex.uSoundCore.manager.AudioStateHolder;

import com.solvotia.usound.service.UawayService;

import kotlin.Unit;

/**
 * Facade that provides communication with USound lib
 */

public final class TordaNexFacade {
    public UTordaNexRepository uTordaNexRepository;

    /**
     * Field injection runs here, so every method below relies on uTordaNexRepository being set
     * once the constructor returns; otherwise each call throws NullPointerException.
     */
    public TordaNexFacade() {
        ApplicationInjectorImpl.create().inject(this);
    }

    /**
     * Lets TordaNexFacade_Factory.provideFacade hand out this same instance instead of building a
     * new facade.
     */
    public final TordaNexFacade getSelf() {
        return this;
    }
    
    /**
     * The repository calls the service's play here when a service is set, and does nothing
     * otherwise.
     */
    public final void reset() {
        uTordaNexRepository.reset();
    }

    /**
     * @return live data that hold earphone connected state
     */
    public final LiveData<Boolean> getEarphoneConnected() {
        return uTordaNexRepository.getEarphoneConnected();
    }
    
    /**
     * @return current audio program live data
     */
    public final LiveData<AudioStateHolder> getProgramConfiguration() {
        return uTordaNexRepository.getProgramConfiguration();
    }

    /**
     * Returns Unit.INSTANCE when a service was present and told to play, and null when none is set
     * yet.
     */
    public final Unit play() {
        return uTordaNexRepository.play();
    }

    public final Unit switchToNoisy() {
        return uTordaNexRepository.switchToNoisy();
    }

    public final Unit switchToHome() {
        return uTordaNexRepository.switchToHome();
    }

    public final Unit switchToConversation() {
        return uTordaNexRepository.switchToConversation();
    }

    /**
     * Only isDestroy comes from the caller; the repository always passes true as the service's
     * second argument.
     */
    public final void pausePlayback(boolean isDestroy) {
        uTordaNexRepository.pausePlayback(isDestroy);
    }

    public final boolean hasMicrophone() {
        return uTordaNexRepository.hasMicrophone();
    }

    /**
     * The repository sends this to the service as channel 2, and setLeftVolume as channel 1; no
     * range check is done on volume here.
     */
    public final Unit setRightVolume(int volume) {
        return uTordaNexRepository.setRightVolume(volume);
    }

    public final Unit setLeftVolume(int volume) {
        return uTordaNexRepository.setLeftVolume(volume);
    }

    public final LiveData<Integer> getRightVolume() {
        return uTordaNexRepository.getRightVolume();
    }

    public final LiveData<Integer> getLeftVolume() {
        return uTordaNexRepository.getLeftVolume();
    }

    public final LiveData<Integer> getMaxVolume() {
        return uTordaNexRepository.getMaxVolume();
    }

    public final LiveData<Boolean> getRequestEarphones() {
        return uTordaNexRepository.getRequestEarphones();
    }

    public final LiveData<Boolean> getIsPlaying() {
        return uTordaNexRepository.getIsPlaying();
    }

    /**
     * Must run on the main thread, since the repository publishes the service with
     * LiveData.setValue; every derived stream then switches to the new service.
     */
    public final void setService(UawayService service) {
        uTordaNexRepository.setService(service);
    }

}
