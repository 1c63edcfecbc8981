/*
 * Runs a SoundEngine as a bound Android service and keeps its playback, program, volume and EQ
 * state in LiveData for clients, which reach the instance through LocalBinder.getService().
 * Commands arrive three ways: direct calls on the bound instance, integer messages on the static
 * handler, and bundles passed to updateApp. A successful play saves the music stream volume and
 * raises it, and pause, STOP and onDestroy give the saved value back, guarded by the shared static
 * playbackActive flag. Program changes go to the engine, are stored under the "active_profile"
 * preference, and can send a JSON usage record through NetworkBridge. onCreate must build the
 * engine first, because many methods dereference uAwayHandler without a null check.
 */
package com.solvotia.usound.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.media.session.MediaButtonReceiver;

import app.rennorio.RennorioResult;
import app.rennorio.SoundEngine;

import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;
import co.solvotia.uTordaNex.uSoundCore.iface.EProgram;
import co.solvotia.uTordaNex.uSoundCore.iface.IUpdateMessage;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;
import co.solvotia.uTordaNex.uSoundCore.manager.AudioStateHolder;
import co.solvotia.uTordaNex.uSoundCore.manager.AudioStreamManager;
import co.solvotia.uTordaNex.uSoundCore.manager.UsbAudioIoManager;
import co.solvotia.uTordaNex.uSoundCore.manager.VolumeController;

import com.solvotia.usound.activity.MainActivity;
import com.solvotia.usound.manager.UsoundNotificationManager;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IUpdateMessage lets outside code drive the service through updateApp bundles as
 * well as through the binder and the handler.
 */
public final class UawayService extends Service implements IUpdateMessage {
    private final LocalBinder binder = new LocalBinder();
    /**
     * Set only when play() succeeds; logPlaybackElapsed subtracts it from the current time to get
     * the whole seconds of playback.
     */
    private long playStartTime;
    /**
     * Time of the latest reportUsageIfDue call, first set in onCreate; a gap of more than one
     * minute since this stamp triggers a "C" usage record.
     */
    private long lastVolumeUpdateTime;
    /**
     * Music stream volume captured by a successful play() before it raises the system volume, and
     * written back on pause, STOP and destroy; it holds 15 until the first successful play.
     */
    private int savedVolume = 15;
    /**
     * Static, so it is shared across instances; true from a successful play() until a stop that
     * returns true or onDestroy, and setProgram reads it to decide whether EQ is applied at once.
     */
    public static boolean playbackActive;
    private SoundEngine uAwayHandler;
    private UsoundNotificationManager notificationManager;
    private MutableLiveData<VolumeController> volumeManager;
    /**
     * Static and replaced in every onCreate; messages sent to it are handled by ServiceHandler on
     * the thread whose looper it took at creation.
     */
    public static Handler handler;

    private MutableLiveData<Boolean> playingState = new MutableLiveData<>();
    private MutableLiveData<Boolean> processingState = new MutableLiveData<>();
    /**
     * Starts with a fresh AudioStateHolder from the constructor; the switchTo methods later
     * replace it with programConfigHolder and re-post that same object after each change.
     */
    private final MutableLiveData<AudioStateHolder> programConfigLive = new MutableLiveData<>();
    private final AudioStateHolder programConfigHolder = new AudioStateHolder();
    /**
     * Set to 10 in the constructor; no other method in this class writes it.
     */
    private MutableLiveData<Integer> defaultMarginLive = new MutableLiveData<>();
    private MutableLiveData<Integer> lowEqMarginLive = new MutableLiveData<>();
    private MutableLiveData<Integer> midEqMarginLive = new MutableLiveData<>();
    private MutableLiveData<Integer> highEqMarginLive = new MutableLiveData<>();

    /**
     * Gives every LiveData a starting value so observers that attach before onCreate still receive
     * one.
     */
    public UawayService() {
        playingState.setValue(false);
        processingState.setValue(false);
        programConfigLive.setValue(new AudioStateHolder());
        defaultMarginLive.setValue(10);
        lowEqMarginLive.setValue(0);
        midEqMarginLive.setValue(0);
        highEqMarginLive.setValue(0);
    }

    public final void stopService() {
        stopSelf();
    }

    private void nextProgram() {
        // Forward stepping stops below uAwayHandler.getProgramCount() - 1 rather than at the end of
        // EProgram. For example, a count of 3 makes ordinal 2 the last reachable program. At that
        // bound the call does nothing, with no wrap-around.
        if (getCurrentProgram().ordinal() < uAwayHandler.getProgramCount() - 1) {
            setProgram(EProgram.values()[getCurrentProgram().ordinal() + 1]);
        }
    }

    /**
     * Steps back one ordinal through setProgram, so the move is stored and may be reported; at
     * ordinal 0 nothing happens, with no wrap-around. For example, ordinal 2 becomes ordinal 1.
     */
    private void previousProgram() {
        if (getCurrentProgram().ordinal() > 0) {
            setProgram(EProgram.values()[getCurrentProgram().ordinal() - 1]);
        }
    }

    /**
     * "reset_eq" acts as a one-shot flag: when it is set, the engine EQ is reset and the margin
     * LiveData refreshed, then the flag is cleared so the reset runs once. loadEqSettings runs on
     * every call.
     */
    private void applyEqSettings() {
        if (BasePrefs.getBoolean(this, "reset_eq", false)) {
            syncEqMargins();
            BasePrefs.putBoolean(this, "reset_eq", false);
        }

        uAwayHandler.loadEqSettings(this);
    }

    /**
     * Restores the three margins at start-up; each setter writes the value back under the same
     * preference key, so the stored integers round-trip unchanged.
     */
    private void loadEqMargins() {
        setLowEqMargin(BasePrefs.getInt(this, "low_eq_margin_value"));
        setMidEqMargin(BasePrefs.getInt(this, "mid_eq_margin_value"));
        setHighEqMargin(BasePrefs.getInt(this, "high_eq_margin_value"));
    }

    /**
     * Pushes both controller levels into the engine, with index 1 for left and 2 for right. The
     * controller calls it through UpdateVolumeReference, and onCreate calls it once.
     */
    private void updateVolume() {
        VolumeController volume = volumeManager.getValue();
        if (volume != null) {
            uAwayHandler.setVolume(1, volume.getLeftLevel());
            uAwayHandler.setVolume(2, volume.getRightLevel());
        }
    }

    /**
     * After the level changes, reportUsageIfDue runs, so the first volume change after more than a
     * minute of quiet sends a "C" record.
     */
    public final void setChannelVolume(int leftChannel, int level) {
        VolumeController volume = volumeManager.getValue();

        if (volume != null) {
            // Only 1 selects the left channel; any other value changes the right one. The setVolume
            // index matches: 1 is left and 2 is right.
            if (leftChannel == 1) {
                volume.setLeftVolume(level);
                uAwayHandler.setVolume(1, volume.getLeftLevel());
            } else {
                volume.setRightVolume(level);
                uAwayHandler.setVolume(2, volume.getRightLevel());
            }
        }
        reportUsageIfDue();
    }

    /**
     * Builds one JSON usage record from the current volumes, EQ levels and engine route state,
     * then hands it to NetworkBridge. A JSONException is only printed, so a failing record does
     * not reach the caller.
     */
    private void sendProfileToTrack(int eventCode, int profileCode, long timeMillis, String typeCode) {
        try {
            NetworkBridge instanceHandle = NetworkBridge.getInstanceHandle(this);
            JSONObject jsonObject = new JSONObject();

            // The profile code and elapsed time go out as strings, while the volumes and EQ levels
            // go out as numbers.
            jsonObject.put("profilecode", String.valueOf(profileCode));
            jsonObject.put("profilefittingmethod", "1");

            // Missing controller, LiveData or value is reported as -1
            VolumeController leftController = volumeManager.getValue();
            LiveData<Integer> leftData;
            Integer leftVolume;
            if (leftController == null || (leftData = leftController.getLeftVolume()) == null
                    || (leftVolume = leftData.getValue()) == null) {
                leftVolume = -1;
            }
            jsonObject.put("profilevolumeleft", leftVolume.intValue());

            VolumeController rightController = volumeManager.getValue();
            LiveData<Integer> rightData;
            Integer rightVolume;
            if (rightController == null || (rightData = rightController.getRightVolume()) == null
                    || (rightVolume = rightData.getValue()) == null) {
                rightVolume = -1;
            }
            jsonObject.put("profilevolumeright", rightVolume.intValue());

            // The engine's float EQ level is cast to int, which drops the fraction; for example,
            // 2.7 is sent as 2.
            int intLowEq = (int) getLowEqValue();
            Log.d("newEq", "sendProgramToTrack change put in lowValue " + intLowEq);

            jsonObject.put("profileeqlow", intLowEq);
            jsonObject.put("profileeqmid", (int) getMidEqValue());
            jsonObject.put("profileeqhigh", (int) getHighEqValue());

            // The three default EQ fields are always sent as 0.
            int lowDefault = 0;
            int midDefault = 0;
            int highDefault = 0;

            Log.d("newEq", "sendProgramToTrack change put in lowValue " + lowDefault);

            jsonObject.put("profileeqlowdefault", lowDefault);
            jsonObject.put("profileeqmiddefault", midDefault);
            jsonObject.put("profileeqhighdefault", highDefault);

            // Route state comes from the engine at the moment the record is sent.
            jsonObject.put("profileinterfaz", uAwayHandler.getRouteState());
            jsonObject.put("elapsedtime", String.valueOf(timeMillis));
            jsonObject.put("profileaction", typeCode);

            instanceHandle.sendProgramHandle(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the service only through a WeakReference, so a message that arrives after the service
     * has been collected is ignored.
     */
    private static final class ServiceHandler extends Handler {
        private final WeakReference<UawayService> serviceRef;

        public ServiceHandler(UawayService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            UawayService service = serviceRef.get();
            if (service != null) {
                // Any message code without a case here is ignored.
                switch (msg.what) {
                    // Toggles playback: while the engine is active it pauses without the destroy
                    // flag and not as a notification action, and otherwise it calls play().
                    case 11:
                        if (service.isPlaying()) {
                            Log.w("UAWAY_PLAY/STOP", "servicePause -  MessageCode.ON_OFF_MSG call");
                            service.pausePlayback(false, false);
                        } else
                            service.play();
                        break;
                    case 10:
                        service.nextProgram();
                        break;
                    case 9:
                        service.previousProgram();
                        break;
                    // Below API 26 this cancels the notification; from API 26 on the code does
                    // nothing, since the notification was attached by startForeground.
                    case 5:
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            if (service.notificationManager != null)
                                service.notificationManager.cancelNotification(service, UsoundNotificationManager.Companion.getUawayNotificationId());
                        }
                        break;
                    case 8:
                        service.openMainActivity();
                        break;
                    // Resets the engine directly; playingState and the other LiveData values are
                    // not touched.
                    case 6:
                        service.uAwayHandler.reset();
                        break;
                }
            }
        }
    }

    /**
     * Returned from onBind so clients in the same process can call the service's public methods
     * directly.
     */
    public final class LocalBinder extends Binder {
        public final UawayService getService() {
            return UawayService.this;
        }
    }

    /**
     * The elapsed time is truncated to whole seconds, so 125,400 ms since playStartTime is logged
     * and sent as 125 with action "P" and the stored profile, which falls back to 0.
     */
    public final void logPlaybackElapsed() {
        Log.d("FIRST_GRAPH_SERVICE", "" + (int) ((System.currentTimeMillis() - playStartTime) / 1000));
        sendProfileToTrack(7, BasePrefs.getInt(this, "active_profile", 0), ((System.currentTimeMillis() - playStartTime) / 1000), "P");
    }

    /**
     * The stamp is updated on every call, so only a gap of more than a minute between two
     * consecutive calls counts. For example, 90,000 ms since the last call sends 90 seconds, while
     * a call 30 seconds later only moves the stamp.
     */
    private void reportUsageIfDue() {
        long duration = System.currentTimeMillis() - lastVolumeUpdateTime;
        if (duration > 1 * 60 * 1000) {
            sendProfileToTrack(8, BasePrefs.getInt(this, "active_profile", 0), (duration / 1000), "C");
        }

        lastVolumeUpdateTime = System.currentTimeMillis();
    }

    /**
     * On the first run no profile is stored (-1), so the engine's active program ordinal is saved,
     * or 0 if it has none. The stored ordinal then indexes EProgram.values(), so it has to stay
     * within that array.
     */
    private void initActiveProfile() {
        int active = BasePrefs.getInt(this, "active_profile", -1);
        if (active == -1) {
            EProgram program = uAwayHandler.uAwayGetActiveProgram();
            BasePrefs.putInt(this, "active_profile", program != null ? program.ordinal() : 0);
        }
        uAwayHandler.setProgram(EProgram.values()[BasePrefs.getInt(this, "active_profile", 0)]);
    }

    /**
     * The "open_uaway" extra is set to true on the intent that starts MainActivity from the
     * service context.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        Bundle extras = new Bundle();
        extras.putBoolean("open_uaway", true);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Applies the stored RennorioResult only when RennorioResult.isRennorioSet reports one;
     * onCreate and every play() call this.
     */
    private void setupAudioEffects() {
        if (RennorioResult.isRennorioSet(this)) {
            uAwayHandler.applyRennorio(new RennorioResult(this));
        }
    }

    /**
     * Returning true asks Android to call onRebind, rather than onBind, when clients bind again
     * after all have unbound.
     */
    public boolean onUnbind(Intent intent) {
        return true;
    }

    @Override
    public LocalBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Order matters: engine, volume controller, handler, notifications, usage stamp, audio
     * effects, profile, state, volume, and EQ margins last, each step reading what the earlier
     * ones set up.
     */
    public void onCreate() {
        super.onCreate();
        // The engine must exist before the VolumeController, which is built from
        // uAwayHandler.getDeviceType().
        createUAwayHandler();
        volumeManager = new MutableLiveData<>();
        volumeManager.setValue(new VolumeController(this, uAwayHandler.getDeviceType(), new UpdateVolumeReference(this)));
        handler = new ServiceHandler(this);
        notificationManager = new UsoundNotificationManager();

        // From API 26 the service enters the foreground with its notification as soon as it is
        // created; below that, the play and pause paths show and cancel the notification
        // themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForeground(UsoundNotificationManager.Companion.getUawayNotificationId(), new UsoundNotificationManager().buildUawayNotification(this));

        // Starting the stamp here makes the first usage check measure from service creation.
        lastVolumeUpdateTime = System.currentTimeMillis();

        setupAudioEffects();
        initActiveProfile();
        // playingState mirrors the engine's own active flag, not playbackActive.
        playingState.setValue(isPlaying());
        updateVolume();

        loadEqMargins();
    }

    // Reference to updateVolume() handed to the volume controller as its change callback
    private static final class UpdateVolumeReference extends FunctionReference implements Function0 {
        UpdateVolumeReference(UawayService uawayService) {
            super(0, uawayService);
        }

        @Override
        public Unit invoke() {
            ((UawayService) receiver).updateVolume();
            return Unit.INSTANCE;
        }

        @Override
        public final String getName() {
            return "updateVolume";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(UawayService.class);
        }

        @Override
        public final String getSignature() {
            return "updateVolume()V";
        }
    }

    /**
     * Reports the engine's active flag, which can differ from the static playbackActive, for
     * example after a stop that returned false.
     */
    public final boolean isPlaying() {
        return uAwayHandler.isActive();
    }

    /**
     * Returns the engine's start code unchanged, so callers can tell success (0) from other
     * results.
     */
    public final int play() {
        setupAudioEffects();
        Log.w("UAWAY_PLAY/STOP", "PLAY - play() call");
        int result = uAwayHandler.start();
        // Playback starts only when start() returns 0. Any other result leaves state untouched and
        // is returned to the caller.
        if (result == 0) {
            // The current stream volume is saved before it is raised, so pause, STOP and destroy
            // can restore it.
            savedVolume = AudioStreamManager.getInstance().getStreamMusicVolume(this);
            // The system volume is raised to its maximum except when UsbAudioIoManager reports
            // mode 2.
            if (UsbAudioIoManager.getInstance().getCurrentMode() != 2)
                AudioStreamManager.getInstance().setVolume(this, AudioStreamManager.getInstance().getMaxSystemVolume());

            VolumeController volume = volumeManager.getValue();
            if (volume != null) {
                uAwayHandler.setVolume(1, volume.getLeftLevel());
                uAwayHandler.setVolume(2, volume.getRightLevel());
            }

            AudioStreamManager.getInstance().setVolumeControlActive(true);
            playStartTime = System.currentTimeMillis();
            playbackActive = true;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (notificationManager != null)
                    notificationManager.showUawayNotification(this, UsoundNotificationManager.Companion.getUawayNotificationId());
            }

            // This runs after playbackActive is set, so setProgram also applies the EQ settings.
            // When no profile is stored, it falls back to ordinal 1.
            setProgram(EProgram.values()[BasePrefs.getInt(this, "active_profile", 1)]);

            playingState.setValue(uAwayHandler.isActive());
        }
        return result;
    }

    /**
     * isDestroy is passed on to the engine's stop; fromNotification decides whether the pre-26
     * notification is posted again or cancelled.
     */
    public final void pausePlayback(boolean isDestroy, boolean fromNotification) {
        Log.w("UAWAY_PLAY/STOP", "STOP - servicePause() call");
        // Elapsed time is reported only while playback runs (playStartTime is then set), whether
        // or not the engine actually stops.
        if (playbackActive) logPlaybackElapsed();

        // State is cleared only when stop returns true; the volume is restored then only
        // while playback runs.
        if (uAwayHandler.stop(isDestroy)) {
            if (playbackActive) AudioStreamManager.getInstance().setVolume(this, savedVolume);
            AudioStreamManager.getInstance().setVolumeControlActive(false);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Below API 26, a pause that did not come from the notification posts it again.
                if (!fromNotification) {
                    if (notificationManager != null)
                        notificationManager.showUawayNotification(this, UsoundNotificationManager.Companion.getUawayNotificationId());
                }
            }

            playbackActive = false;

            playingState.setValue(uAwayHandler.isActive());
        }

        // A pause from the notification removes it on pre-26 devices even if stop returned
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (fromNotification) {
                if (notificationManager != null)
                    notificationManager.cancelNotification(this, UsoundNotificationManager.Companion.getUawayNotificationId());
            }
        }

    }

    /**
     * Replaces the engine outright; the volume controller and other state built from the old
     * engine are not rebuilt here.
     */
    public final void createUAwayHandler() {
        uAwayHandler = new SoundEngine(this);
    }

    /**
     * The code is read from the bundle under MESSAGE_CODE; codes without a case are ignored.
     */
    @Override
    public void updateApp(Bundle data) {
        switch (data.getInt(MESSAGE_CODE)) {
            case STOP:
                // The volume is restored here only while playback runs. pausePlayback restores it
                // again only if stop succeeds.
                if (playbackActive) AudioStreamManager.getInstance().setVolume(this, savedVolume);
                AudioStreamManager.getInstance().setVolumeControlActive(false);
                Log.w("UAWAY_PLAY/STOP", "servicePause -  stop() call");
                // The destroy flag is passed to the engine stop here, unlike the handler's toggle,
                // which passes false.
                pausePlayback(true, false);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (notificationManager != null)
                        this.notificationManager.cancelNotification(this, UsoundNotificationManager.Companion.getUawayNotificationId());
                }
                break;

            case PLAY:
                play();
                break;

            case CORE_CHANGE:
                // The device type is set before the volumes are reset, so the reset uses the
                // current device type.
                VolumeController controller = volumeManager.getValue();
                if (controller != null) {
                    controller.setDeviceType(uAwayHandler.getDeviceType());
                }

                VolumeController resetController = volumeManager.getValue();
                if (resetController != null) {
                    resetController.resetVolumes();
                }

                // Only a stopped state is published; while the engine is still playing,
                // playingState keeps its current value.
                if (!isPlaying()) {
                    playingState.setValue(isPlaying());
                }
                break;
            case REQUEST_EARPHONES:

                // A REQUEST_EARPHONES message only raises processingState for observers.
                processingState.setValue(true);
                break;
        }
    }

    /**
     * The three EQ getters return the engine's current float levels, which the usage record and
     * syncEqMargins truncate to int.
     */
    public final float getLowEqValue() {
        return uAwayHandler.getLowEqLevel();
    }

    public final float getMidEqValue() {
        return uAwayHandler.getMidEqLevel();
    }

    public final float getHighEqValue() {
        return uAwayHandler.getHighEqLevel();
    }

    /**
     * The engine gets the full float, while the LiveData and the preference get it truncated; for
     * example, 3.6 reaches the engine as 3.6 and is stored as 3. The mid and high setters follow
     * the same order.
     */
    public final void setLowEqMargin(float margin) {
        uAwayHandler.setLowEqLevel(this, margin);
        lowEqMarginLive.setValue((int) margin);
        BasePrefs.putInt(this, "low_eq_margin_value", (int) margin);
    }

    public final void setMidEqMargin(float margin) {
        uAwayHandler.setMidEqLevel(this, margin);
        midEqMarginLive.setValue((int) margin);
        BasePrefs.putInt(this, "mid_eq_margin_value", (int) margin);
    }

    public final void setHighEqMargin(float margin) {
        uAwayHandler.setHighEqLevel(this, margin);
        highEqMarginLive.setValue((int) margin);
        BasePrefs.putInt(this, "high_eq_margin_value", (int) margin);
    }

    /**
     * The program's ordinal is stored first, so getCurrentProgram and later plays read the new
     * choice even while stopped.
     */
    public final void setProgram(EProgram eProgram) {

        uAwayHandler.setProgram(eProgram);
        BasePrefs.putInt(this, "active_profile", eProgram.ordinal());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below API 26 the notification is refreshed only if it is already shown, so a program
            // change does not bring back a dismissed notification.
            if (notificationManager != null && notificationManager.isNotificationShown())
                notificationManager.showUawayNotification(this, UsoundNotificationManager.Companion.getUawayNotificationId());
        }

        // Program changes share the usage throttle with volume changes, so switching after more
        // than a minute of quiet sends a "C" record.
        reportUsageIfDue();

        // While stopped, only the program and its preference change; EQ is applied on the next
        // play.
        if (playbackActive) {
            applyEqSettings();
        }

    }

    public final void syncEqMargins() {
        // The margins are read after resetEqSettings so that the holders mirror the engine's values
        // afterward.
        uAwayHandler.resetEqSettings(this);
        lowEqMarginLive.setValue((int) getLowEqValue());
        midEqMarginLive.setValue((int) getMidEqValue());
        highEqMarginLive.setValue((int) getHighEqValue());
    }

    public final LiveData<Boolean> getPlayingState() {
        return playingState;
    }

    public final LiveData<Boolean> getProcessingState() {
        return processingState;
    }

    public final LiveData<AudioStateHolder> getProgramConfigLive() {
        return programConfigLive;
    }

    /**
     * The same holder object is changed and posted again; LiveData.setValue notifies observers
     * even though the reference does not change. The noisy and conversation switches work the same
     * way.
     */
    public final void switchToHome() {
        setProgram(EProgram.HOME_CONFIG);
        programConfigHolder.setHomeActive();
        programConfigLive.setValue(programConfigHolder);
    }

    public final void switchToNoisy() {
        setProgram(EProgram.NOISY_CONFIG);
        programConfigHolder.setNoisyActive();
        programConfigLive.setValue(programConfigHolder);
    }

    public final void switchToConversation() {
        setProgram(EProgram.CONVERSATION_CONFIG);
        programConfigHolder.setConversationActive();
        programConfigLive.setValue(programConfigHolder);
    }

    public final LiveData<VolumeController> getVolumeManagerLive() {
        return volumeManager;
    }

    /**
     * While the engine is active, its own program is the answer; otherwise the stored ordinal is
     * used, falling back to 1, so with nothing stored the result is EProgram.values()[1].
     */
    public final EProgram getCurrentProgram() {
        return uAwayHandler.isActive() ? uAwayHandler.uAwayGetActiveProgram() : EProgram.values()[BasePrefs.getInt(this, "active_profile", 1)];
    }

    public final LiveData<Integer> getDefaultMarginLive() {
        return defaultMarginLive;
    }

    public final LiveData<Integer> getLowEqMarginLive() {
        return lowEqMarginLive;
    }

    public final LiveData<Integer> getMidEqMarginLive() {
        return midEqMarginLive;
    }

    public final LiveData<Integer> getHighEqMarginLive() {
        return highEqMarginLive;
    }

    /**
     * Delegates to the USB audio manager singleton and does not read any state of this service.
     */
    public final boolean hasMicrophone() {
        return UsbAudioIoManager.getInstance().hasMicrophone();
    }

    /**
     * These static helpers expose private members and methods to code that holds a service
     * instance.
     */
    public static final UsoundNotificationManager getNotificationManager(UawayService usoundService) {
        return usoundService.notificationManager;
    }

    public static final SoundEngine getUAwayHandler(UawayService usoundService) {
        return usoundService.uAwayHandler;
    }

    public static final void callOpenMainActivity(UawayService usoundService) {
        usoundService.openMainActivity();
    }

    public static final void callNextProgram(UawayService usoundService) {
        usoundService.nextProgram();
    }

    public static final void callPreviousProgram(UawayService usoundService) {
        usoundService.previousProgram();
    }

    public static final void callUpdateVolume(UawayService usoundService) {
        usoundService.updateVolume();
    }

    public void onDestroy() {
        Log.w("UAWAY_PLAY/STOP", "onDestroy uaway");
        Log.d("RELEASE_CONTEXT_CHECK", "onDestroy uaway");
        // Stopping is attempted only while active. destroy() below always runs.
        if (uAwayHandler.isActive()) {
            uAwayHandler.stop(true);
        }

        uAwayHandler.destroy();
        // The user's stream volume is given back if playback was still running.
        if (playbackActive) AudioStreamManager.getInstance().setVolume(this, savedVolume);
        // Cleared after the volume is restored, so a later pause on another path does not restore
        // it again.
        playbackActive = false;
        // Here the volume control is released rather than just switched off as in the pause and
        // STOP paths.
        AudioStreamManager.getInstance().releaseVolumeControl();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (notificationManager != null)
                notificationManager.cancelNotification(this, UsoundNotificationManager.Companion.getUawayNotificationId());
        }

        super.onDestroy();
    }

    /**
     * Every start intent is handed to the media session from AudioStreamManager so that media
     * buttons reach it; the default start mode is returned.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        MediaButtonReceiver.handleIntent(AudioStreamManager.getInstance().getMediaSessionCompat(), intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Has no members beyond its constructors; the static initializer creates one instance and does
     * not keep it.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static {
        new Companion(null);
    }
}
