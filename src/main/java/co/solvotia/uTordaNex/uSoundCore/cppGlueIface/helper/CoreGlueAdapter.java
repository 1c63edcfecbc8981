package co.solvotia.uTordaNex.uSoundCore.cppGlueIface.helper;

import co.solvotia.uTordaNex.uSoundCore.cppGlueIface.header.CoreNativeFacade;
import co.solvotia.uTordaNex.uSoundCore.logic.SoundEngine;

// Facade to glue the Java layer with the underlying implementation.
public class CoreGlueAdapter extends SoundEngine
{

	/**
	 * Each override forwards to exactly one CoreNativeFacade call. Where the override is void, the
	 * native int result is dropped, so a native failure does not reach the caller.
	 */
	@Override
	public float getFloat(int param) {
		return CoreNativeFacade.getEngineParam(param);
	}
	
	@Override
	public int getLatency() {
		return CoreNativeFacade.getMaxVolume();
	}
	
	@Override
	public void setFloat(int param, float value) {
		CoreNativeFacade.setEngineParam(param, value);
	}
	
	@Override
	public void setInt(int param, int value) {
		CoreNativeFacade.setVolume(param, value);
	}
	
	@Override
	public void initialize(int mode, int fs, int frameSize, String deviceName, String deviceManufacturer) {
		// The five arguments pass through in order and unchanged.
		CoreNativeFacade.setOutputDevice(mode, fs, frameSize, deviceName, deviceManufacturer);
	}

	@Override
	public void sendCommand(String path) {
		CoreNativeFacade.readWavFile(path);
	}

    @Override
    public void setEnabled(boolean enabled) {
		CoreNativeFacade.stop(enabled);
	}
    
    @Override
    public int getState() {
		return CoreNativeFacade.getUSBTransferDelay();
	}
 
    @Override
    public int getIntParam(int param) {
		return CoreNativeFacade.getVolume(param);
	}
    
    @Override
    public void setEngineType(int engineType) {
		CoreNativeFacade.setEngineType(engineType);
	}
    
    
    @Override
    public boolean isReady() {
    	return CoreNativeFacade.isRunning();
    }
    
    @Override
    public int getBufferSize() {
		return  CoreNativeFacade.start();
	}

	@Override
	public void setMode(int vol) {
		CoreNativeFacade.setUsbRecordVolume(vol);
	}

}
