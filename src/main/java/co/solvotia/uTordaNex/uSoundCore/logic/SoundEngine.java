package co.solvotia.uTordaNex.uSoundCore.logic;

/**
 * Contract for the native processing core. Parameter ids are passed through unchanged.
 */
public abstract class SoundEngine {
    public abstract int getState();
    public abstract void setMode(int mode);
    public abstract void setEngineType(int type);
    /**
     * fs is the sample rate in Hz and frameSize is the frame count per buffer.
     */
    public abstract void initialize(int mode, int fs, int frameSize, String deviceName, String deviceManufacturer);
    public abstract void setInt(int parameterId, int value);
    public abstract int getIntParam(int parameterId);
    public abstract void setFloat(int parameterId, float value);
    public abstract float getFloat(int parameterId);
    public abstract void setEnabled(boolean enable);
    public abstract boolean isReady();
    public abstract void sendCommand(String coeffs);
    public abstract int getBufferSize();
    public abstract int getLatency();
}
