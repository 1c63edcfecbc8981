/*
 * Declares the native engine contract that UsoundLibAdapter drives. It sets the engine type,
 * initializes with mode, sample rate, frame size and device strings, and routes volume, float
 * parameter, WAV loading and status queries through these methods.
 */
package co.solvotia.uTordaNex.uSoundCore.logic;

public abstract class SoundEngine {
    public abstract int getUsbTransferDelay();
    public abstract void setUsbRecordVolume(int volume);
    public abstract void setEngineType(int type);
    public abstract void initialize(int mode, int fs, int frameSize, String deviceName, String deviceManufacturer);
    public abstract void setVolume(int channel, int volume);
    public abstract int getVolume(int channel);
    public abstract void setFloat(int parameterId, float value);
    public abstract float getFloat(int parameterId);
    public abstract void stop(boolean enable);
    public abstract boolean isRunning();
    public abstract void readWavFile(String fileName);
    public abstract int start();
    public abstract int getMaxVolume();
}
