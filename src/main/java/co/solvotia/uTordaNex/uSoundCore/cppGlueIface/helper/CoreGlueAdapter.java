/*
 * Implements the SoundEngine operations by forwarding each one to CoreNativeFacade, which reaches
 * the native core. Some names change on the way: getFloat and setFloat become getEngineParam and
 * setEngineParam, initialize becomes setOutputDevice, and fs becomes sampleRate. Among the calls
 * that change native state, only start passes its int result back to the caller; the others are
 * void here.
 */
package co.solvotia.uTordaNex.uSoundCore.cppGlueIface.helper;

import co.solvotia.uTordaNex.uSoundCore.cppGlueIface.header.CoreNativeFacade;
import co.solvotia.uTordaNex.uSoundCore.logic.SoundEngine;

// Facade to glue the Java layer with the underlying implementation.
public class CoreGlueAdapter extends SoundEngine
{

	@Override
	public float getFloat(int param) {
		return CoreNativeFacade.getEngineParam(param);
	}
	
	@Override
	public int getMaxVolume() {
		return CoreNativeFacade.getMaxVolume();
	}
	
	/**
	 * The status int from setEngineParam is dropped, as are the ones from setVolume,
	 * setOutputDevice, stop and setEngineType, so SoundEngine callers never see those codes.
	 */
	@Override
	public void setFloat(int param, float value) {
		CoreNativeFacade.setEngineParam(param, value);
	}
	
	@Override
	public void setVolume(int channel, int volume) {
		CoreNativeFacade.setVolume(channel, volume);
	}
	
	/**
	 * The arguments go through in the same order; fs fills the native sampleRate slot.
	 */
	@Override
	public void initialize(int mode, int fs, int frameSize, String deviceName, String deviceManufacturer) {
		CoreNativeFacade.setOutputDevice(mode, fs, frameSize, deviceName, deviceManufacturer);
	}

	@Override
	public void readWavFile(String path) {
		CoreNativeFacade.readWavFile(path);
	}

    @Override
    public void stop(boolean enabled) {
		CoreNativeFacade.stop(enabled);
	}
    
    @Override
    public int getUsbTransferDelay() {
		return CoreNativeFacade.getUSBTransferDelay();
	}
 
    @Override
    public int getVolume(int channel) {
		return CoreNativeFacade.getVolume(channel);
	}
    
    @Override
    public void setEngineType(int engineType) {
		CoreNativeFacade.setEngineType(engineType);
	}
    
    
    @Override
    public boolean isRunning() {
    	return CoreNativeFacade.isRunning();
    }
    
    @Override
    public int start() {
		return  CoreNativeFacade.start();
	}

	@Override
	public void setUsbRecordVolume(int vol) {
		CoreNativeFacade.setUsbRecordVolume(vol);
	}

}
