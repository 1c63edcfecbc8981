/*
 * Declares the native entry points of the sound core and binds them to the usound-native library
 * when the class is first used. CoreNativeFacade is the only caller shown, and it adds nothing on
 * top of these methods.
 */
package co.solvotia.uTordaNex.uSoundCore.cppGlueIface.header;

// Class to glue the Java layer with the underlying implementation
public class uSoundNativeCoreJNI {


	static {
		// If loading fails, the error is printed and System.exit(1) stops the whole process, so no
		// code path keeps running without the native side.
		try {
			// loadLibrary maps the bare name to the platform file name, for example
			// libusound-native.so on Android.
			System.loadLibrary("usound-native");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("libuSound-native code library failed to load.\n" + e);
			System.exit(1);
		}
	}

	/**
	 * These bind to native functions by class, package and method name, so renaming or moving any
	 * of them breaks the link unless the native side registers them by another means.
	 */
	public final static native float getEngineParam(int param);
	public final static native int getMaxVolume();
	public final static native int setEngineParam(int param, float value);
	public final static native int setVolume(int eChannel, int volume);
	public final static native int setOutputDevice(int mode, int sampleRate, int frameSize, String deviceName, String deviceManufacturer);
	public final static native int stop(boolean someBool);
	public final static native void readWavFile(String fileName);
	public final static native int getUSBTransferDelay();
	public final static native int getVolume(int eChannel);
	public final static native int setEngineType(int engineType);
	public final static native boolean isRunning();
	public final static native int start();
	public final static native void setUsbRecordVolume(int vol);
}
