/*
 * Static pass-through to the native audio core: each method hands its arguments unchanged to the
 * matching native method in uSoundNativeCoreJNI and returns its result as is. There is no state
 * and no argument checking here. The first call to any of these methods initializes
 * uSoundNativeCoreJNI, which loads the native library or ends the process.
 */
package co.solvotia.uTordaNex.uSoundCore.cppGlueIface.header;

// Class to glue the Java layer with the underlying implementation
public class CoreNativeFacade {


public static float getEngineParam(int index) {
		return uSoundNativeCoreJNI.getEngineParam(index);
	}
	
	public static int getMaxVolume() {
		return uSoundNativeCoreJNI.getMaxVolume();
	}
	
	
	/**
	 * Returns the native int unchanged; CoreGlueAdapter.setFloat, the caller shown here, discards
	 * it.
	 */
	public static int setEngineParam(int index, float value) {
		return uSoundNativeCoreJNI.setEngineParam(index, value);
	}
	
	public static int setVolume(int eChannel, int volume) {
		return uSoundNativeCoreJNI.setVolume(eChannel, volume);
	}
	
	/**
	 * deviceName and deviceManufacturer reach native code as strings, with no parsing or range
	 * check on this side.
	 */
	public static int setOutputDevice(int mode, int sampleRate, int frameSize, String deviceName, String deviceManufacturer) {
		return uSoundNativeCoreJNI.setOutputDevice(mode, sampleRate, frameSize, deviceName, deviceManufacturer);
	}
	
	public static int stop(boolean someBool) {
		return uSoundNativeCoreJNI.stop(someBool);
	}
	
	public static void readWavFile(String fileName) {
		uSoundNativeCoreJNI.readWavFile(fileName);
	}
	
	/**
	 * The name differs in case from CoreGlueAdapter.getUsbTransferDelay, which is the method that
	 * calls it.
	 */
	public static int getUSBTransferDelay() {
		return uSoundNativeCoreJNI.getUSBTransferDelay();
	}
	
	public static int getVolume(int eChannel) {
		return uSoundNativeCoreJNI.getVolume(eChannel);
	}

	public static int setEngineType(int engineType) {
		return uSoundNativeCoreJNI.setEngineType(engineType);
	}
	
	public static boolean isRunning() {
		return uSoundNativeCoreJNI.isRunning();
	}
	
	public static int start() {
		return uSoundNativeCoreJNI.start();
	}
	public static void setUsbRecordVolume(int vol) {
		uSoundNativeCoreJNI.setUsbRecordVolume(vol);
	}
	
	
}
