/*
 * Serves as a single shared entry point into the sound library. Each exported @Keep method hands
 * off to a private or public helper, which forwards to one of five collaborators: the SoundEngine
 * core, a ProcessingManager for program and level settings, the UsbAudioIoManager for device I/O,
 * an AudioFocusManager, and a ScreenKeepAlive that gates and starts effects. The core is built
 * when the class loads. initEngine builds the other collaborators and then calls refreshEngine,
 * which reads sample rate and buffer size from the I/O manager, initializes the core and rebuilds
 * the ProcessingManager. Most calls dereference these fields without a null check, so they throw
 * NullPointerException until initEngine has run; the exceptions are isExternalDeviceConnected,
 * readContextState, release and refreshEngine.
 */
package co.solvotia.uTordaNex.uSoundCore.iface;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import co.solvotia.uTordaNex.uSoundCore.cppGlueIface.helper.CoreGlueAdapter;
import co.solvotia.uTordaNex.uSoundCore.logic.SoundEngine;
import co.solvotia.uTordaNex.uSoundCore.manager.AudioFocusManager;
import co.solvotia.uTordaNex.uSoundCore.manager.ProcessingManager;
import co.solvotia.uTordaNex.uSoundCore.manager.UsbAudioIoManager;
import co.solvotia.uTordaNex.uSoundCore.manager.c.ConditionalScreenKeepAlive;
import co.solvotia.uTordaNex.uSoundCore.manager.c.ScreenKeepAlive;

public class UsoundLibAdapter {

    /**
     * Created eagerly when the class loads, so the constructor has already built the core by the
     * time any method is reached; every other collaborator field stays null until initEngine.
     */
    private static final UsoundLibAdapter instance = new UsoundLibAdapter();

    private SoundEngine core;
    private ProcessingManager programEngine;
    private UsbAudioIoManager ioManager;
    private AudioFocusManager audioSession;
    private ScreenKeepAlive keepAlive;

    /**
     * Private, so getAdapter and getInstance are the only ways to reach the object, and every
     * caller shares the same fields.
     */
    private UsoundLibAdapter() {
        initNativeCore();
    }

    @Keep
    public static UsoundLibAdapter getAdapter() {
        return getInstance();
    }

    private void initNativeCore() {
        core = new CoreGlueAdapter();
    }

    /**
     * Must run before the other engine calls; programEngine and ioManager are only created
     * here.
     */
    @Keep
    public void initEngine(int engineType, Context context) {
        setEngineType(engineType, context);
    }

    @Keep
    public void startAudio(Context context) {
        loadSettings(context);
    }

    private void loadSettings(Context context) {
        programEngine.loadSettings(context);
    }

    /**
     * Returns false while ioManager is null, i.e. before initEngine has run.
     */
    @SuppressWarnings({"UnusedReturnValue", "SameParameterValue"})
    public boolean isExternalDeviceConnected(boolean fromEngine) {
        // The null check comes first, so the I/O manager is not queried before init; the
        // fromEngine flag is passed through unchanged.
        return (ioManager != null) && ioManager.isExternalAudioIoDeviceConnected(fromEngine);
    }

    @Keep
    public void stopAudio(Context context) {
        resetSettings(context);
    }

    @Keep
    public void startAudioWithLevel(Context context, float value) {
        setOutputLevel(context, value);
    }

    private void setOutputLevel(Context context, float value) {
        programEngine.setOutputLevel(context, value);
    }

    @Keep
    public void loadProgram(EProgram program) {
        setProgram(program);
    }

    private void setProgram(EProgram program) {
        programEngine.setProgram(program);
    }

    @Keep
    public EProgram fetchProgram() {
        return getProgram();
    }

    @Keep
    public void sendNativeCommand(String fileName) {
        readWavFile(fileName);
    }

    private void readWavFile(String fileName) {
        core.readWavFile(fileName);
    }

    @SuppressWarnings("SameParameterValue")
    @Keep
    public void configureBuffers(int[] bandLevels) {
        setBandLevels(bandLevels);
    }

    private void setBandLevels(int[] bandLevels) {
        programEngine.setBandLevels(bandLevels);
    }

    @Keep
    public boolean checkEffectEnabled(@SuppressWarnings("SameParameterValue") int id) {
        return isEffectEnabled(id);
    }

    /**
     * The ProcessingManager built here from engineType does not survive. refreshEngine at the end
     * of this method replaces it with one built from ioManager.getMode(), because ioManager is
     * non-null by then. For example, engineType 3 with an I/O mode of 1 leaves a manager built
     * with 1.
     */
    private void setEngineType(int engineType, Context context) {
        Log.d("UsoundLibAdapter:setEngineType", "ENTERING");
        programEngine = new ProcessingManager(engineType);
        core.setEngineType(engineType);

        // The I/O manager is fetched once and reused across repeated init calls; only its context
        // is replaced each time.
        if (ioManager == null) {
            ioManager = UsbAudioIoManager.getInstance();
        }
        ioManager.setContext(context);

        // The previous session's abandonFocus runs before the field is overwritten, so the old
        // session gets that call before this class drops its reference to it.
        if (audioSession != null) {
            audioSession.abandonFocus();
        }
        audioSession = new AudioFocusManager(context);

        // Engine type 3 gets a ConditionalScreenKeepAlive and every other type a plain
        // ScreenKeepAlive, each on the new session.
        if (engineType == 3) {
            keepAlive = new ConditionalScreenKeepAlive(core, context, audioSession);
        } else {
            keepAlive = new ScreenKeepAlive(core, context, audioSession);
        }
        // Runs after ioManager is set, so the guard inside refreshEngine is always passed on this
        // path.
        refreshEngine();
    }

    /**
     * Safe to call before init only in the sense that it does nothing while ioManager is null; it
     * can be called again to re-read device parameters.
     */
    public void refreshEngine() {
        if (ioManager != null) {
            int fs;
            // Each getter falls back on its own. If getSampleRate throws IllegalStateException but
            // getFramesPerBuffer returns 256, the core is initialized with fs 48000 and frameSize
            // 256. Exceptions of other types propagate.
            try {
                fs = ioManager.getSampleRate();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                fs = 48000;
            }
            int frameSize;
            try {
                frameSize = ioManager.getFramesPerBuffer();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                frameSize = 1024;
            }
            String deviceName = Build.MODEL;
            String deviceManufacturer = Build.MANUFACTURER;
            Log.d("DEVICE_CHECK", "deviceName=" + deviceName + " deviceManufacturer=" + deviceManufacturer);
            // The I/O mode goes to the core as its mode argument, together with the model and
            // manufacturer strings from Build.
            core.initialize(ioManager.getMode(), fs, frameSize, deviceName, deviceManufacturer);
            // A new ProcessingManager object replaces the previous one; this code copies no
            // settings applied to the old object.
            programEngine = new ProcessingManager(ioManager.getMode());
        }
    }

    public boolean isEffectEnabled(int id) {
        // keepAlive is set only in setEngineType, so this throws NullPointerException before
        // initEngine.
        return keepAlive.isAllowed(id);
    }

    @Keep
    public int processEffects(Object... data) {
        return dispatchEffects(data);
    }

    public int dispatchEffects(Object... data) {
        // Receivers are registered on every call, before keepAlive starts; the return value is
        // whatever keepAlive.start reports.
        ioManager.registerIoReceivers();
        return keepAlive.start(data);
    }

    @SuppressWarnings("SameParameterValue")
    @Keep
    public boolean enableEffect(boolean enabled) {
        return setEffectEnabled(enabled);
    }

    public boolean setEffectEnabled(boolean enabled) {
        // Passes the flag to keepAlive.stop and returns its result.
        return keepAlive.stop(enabled);
    }

    @Keep
    public void refresh() {
        refreshEngine();
    }

    @SuppressWarnings("SameParameterValue")
    @Keep
    public void setNativeInts(int id, int value) {
        setNativeInt(id, value);
    }

    @SuppressWarnings("SameParameterValue")
    @Keep
    public int readNativeParam(int id) {
        return getNativeParam(id);
    }

    public void setNativeInt(int id, int value) {
        // The id is passed to the core as the volume channel.
        core.setVolume(id, value);
    }

    private int getNativeParam(int id) {
        return core.getVolume(id);
    }

    @Keep
    public int readNativeState() {
        return getMaxVolume();
    }

    public void setNativeMode(int mode) {
        // The mode value is passed to the core as the USB record volume.
        core.setUsbRecordVolume(mode);
    }

    @Keep
    public int readCoreStatus() {
        return getCoreStatus();
    }

    @Keep
    public void flush() {
        flushEffects();
    }

    @Keep
    public void reset() {
        resetState();
    }

    private void resetSettings(Context context) {
        // Reached through stopAudio and needs programEngine, so stopping before init throws
        // NullPointerException.
        programEngine.resetSettings(context);
    }

    @Keep
    public float readWetMix() {
        // Returns the ProcessingManager's band-two level.
        return getBandTwoLevel();
    }

    @Keep
    public float readOutputGain() {
        // Returns the ProcessingManager's band-one level.
        return getBandOneLevel();
    }

    @SuppressWarnings("SameParameterValue")
    @Keep
    public void applyInputLevel(Context context, float level) {
        setBandOneLevel(context, level);
    }

    private void setBandOneLevel(Context context, float level) {
        programEngine.setBandOneLevel(context, level);
    }

    @SuppressWarnings("SameParameterValue")
    @Keep
    public void applyOutputLevel(Context context, float level) {
        setBandTwoLevel(context, level);
    }

    private void setBandTwoLevel(Context context, float level) {
        programEngine.setBandTwoLevel(context, level);
    }

    private void flushEffects() {
        // Reached through flush; it calls keepAlive.onReset and so needs init first.
        keepAlive.onReset();
    }

    @Keep
    public float readProgramLevel() {
        return getOutputLevel();
    }

    @Keep
    public void applyNativeFloat(@SuppressWarnings("SameParameterValue") int id, float value) {
        setNativeFloat(id, value);
    }

    @SuppressWarnings("SameParameterValue")
    @Keep
    public float readNativeFloat(int id) {
        return getNativeFloat(id);
    }

    public float getNativeFloat(int id) {
        return core.getFloat(id);
    }

    public void setNativeFloat(int id, float value) {
        core.setFloat(id, value);
    }

    @Keep
    public void release() {
        releaseContext();
    }

    /**
     * Safe to call before init, because nothing is done while ioManager is null. The audio
     * session stops listening to the call state here; the next init makes a new one that listens.
     */
    private void releaseContext() {
        if (ioManager != null) {
            Log.d("UsoundLibAdapter:releaseContext", "ENTERING");
            ioManager.unregisterIoReceivers();
            audioSession.stopCallStateListener();
        }
    }

    @SuppressWarnings("SameParameterValue")
    @Keep
    public boolean applyContextEnabled(boolean enabled) {
        return isExternalDeviceConnected(enabled);
    }

    @Keep
    public int readContextState() {
        return getContextState();
    }

    private int getContextState() {
        // Returns 0 before init instead of throwing, unlike readContextMode.
        return (ioManager != null) ? ioManager.getMode() : 0;
    }

    private int getRouteState() {
        // No null check, so readContextMode before init throws NullPointerException.
        return ioManager.getRouteState();
    }

    private int getConfigVersion() {
        return programEngine.getConfigVersion();
    }

    public int getCoreStatus() {
        // Reached through readCoreStatus; the status value is the core's USB transfer delay.
        return core.getUsbTransferDelay();
    }

    private int getMaxVolume() {
        return core.getMaxVolume();
    }

    private void resetState() {
    }

    public boolean isProgramReady() {
        // Program readiness is taken to be whether the ProcessingManager holds band levels.
        return programEngine.hasBandLevels();
    }

    @Keep
    public int readContextMode() {
        return getRouteState();
    }

    @Keep
    public int readEngineMode() {
        return getConfigVersion();
    }

    private EProgram getProgram() {
        return programEngine.getProgram();
    }

    private float getOutputLevel() {
        return programEngine.getOutputLevel();
    }

    private float getBandOneLevel() {
        return programEngine.getBandOneLevel();
    }

    private float getBandTwoLevel() {
        return programEngine.getBandTwoLevel();
    }

    public static UsoundLibAdapter getInstance() {
        // Returns the same object as getAdapter.
        return instance;
    }
}
