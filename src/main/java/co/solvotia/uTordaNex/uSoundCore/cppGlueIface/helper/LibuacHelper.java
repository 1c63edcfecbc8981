/*
 * Receives audio test results through static methods and reposts each one as an Android Message to
 * a single registered Handler. Each method stores its value in a shared static field where one
 * exists, checks the handler, and wraps the value in a Bundle under a fixed key. The Message's
 * what code tells the receiver which result and channel it is. Performance data skips the handler
 * and goes straight to PerformanceReporter. @Keep stops the shrinker from removing or renaming
 * these members.
 */
package co.solvotia.uTordaNex.uSoundCore.cppGlueIface.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Keep;

import co.solvotia.uTordaNex.nsp.iface.PerformanceReporter;
import co.solvotia.uTordaNex.nsp.network.CommunicationManager;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;

import org.json.JSONObject;

@Keep
public class LibuacHelper {
    /**
     * These values become Message.what. Left and right results share Bundle keys, so these codes
     * are the only way a receiver can tell the channels apart.
     */
    public static final int USB_TEST_RESULT_MSG = 23;
    public static final int USB_LEFT_VRMS_RESULT_MSG = 24;
    public static final int USB_LEFT_WAVE_RESULT_MSG = 25;
    public static final int USB_RIGHT_VRMS_RESULT_MSG = 26;
    public static final int USB_RIGHT_WAVE_RESULT_MSG = 27;
    public static final int USB_LEFT_VRMS_PROM_RESULT_MSG = 28;
    public static final int USB_RIGHT_VRMS_PROM_RESULT_MSG = 29;
    public static final int USB_LEFT_FFT_MSG = 30;
    public static final int USB_RIGHT_FFT_MSG = 31;

    /**
     * These fields hold the most recent value only. All four VRMS callbacks write vRMS and both
     * waveform callbacks write wave, so after a left call then a right call, each field holds the
     * right channel's value.
     */
    private static boolean testResult;
    private static double vRMS;
    private static float[] wave;

    /**
     * There is one static target for all callbacks. While it is null, results are stored but
     * nothing is posted.
     */
    private static Handler sHandler = null;

    private static CommunicationManager.Callback mCallback = new CommunicationManager.Callback() {
        @Override
        public void success(JSONObject body) {
        }

        @Override
        public void failure(JSONObject error) {
        }
    };

    /**
     * This replaces any earlier handler, so the last caller wins. Passing null stops posting.
     */
    public static void setMessageHandler(Handler handler) {
        sHandler = handler;
    }

    public static void getTestResult(int result) {
        Log.d("LibuacHelper - C Java Call:", "success");
        // Any nonzero value counts as success. For example, 1 or -1 gives true and 0 gives false.
        testResult = result != 0;
        if(LibuacHelper.sHandler != null) {
            // Message.obtain takes a Message from the platform pool. sendMessage then queues it on
            // the handler's Looper, so the receiver runs later on that thread, not on the thread
            // that called this method.
            Message msg = Message.obtain();
            msg.what = LibuacHelper.USB_TEST_RESULT_MSG;
            Bundle data = new Bundle();
            data.putBoolean("testResult", LibuacHelper.testResult);
            msg.setData(data);
            LibuacHelper.sHandler.sendMessage(msg);
        }
    }

    /**
     * Posts the value under the key vrmsResult with what 24; getRightVRMSValue uses the same key
     * with what 26.
     */
    public static void getLeftVRMSValue(double result) {
        vRMS = result;
        if(LibuacHelper.sHandler != null) {
            Message msg = Message.obtain();
            msg.what = LibuacHelper.USB_LEFT_VRMS_RESULT_MSG;
            Bundle data = new Bundle();
            data.putDouble("vrmsResult", LibuacHelper.vRMS);
            msg.setData(data);
            LibuacHelper.sHandler.sendMessage(msg);
        }
    }

    public static void getLeftWaveForm(float[] result) {
        wave = result;

        if(LibuacHelper.sHandler != null) {
            Message msg = Message.obtain();
            msg.what = LibuacHelper.USB_LEFT_WAVE_RESULT_MSG;
            Bundle data = new Bundle();
            data.putFloatArray("waveResult", wave);
            msg.setData(data);
            LibuacHelper.sHandler.sendMessage(msg);
        }
    }

    /**
     * Posts under a separate key, vrmsPromResult, with what 28; the right-channel counterpart uses
     * what 29.
     */
    public static void getLeftVRMSPromValue(double result) {
        vRMS = result;
        if(LibuacHelper.sHandler != null) {
            Message msg = Message.obtain();
            msg.what = LibuacHelper.USB_LEFT_VRMS_PROM_RESULT_MSG;
            Bundle data = new Bundle();
            data.putDouble("vrmsPromResult", LibuacHelper.vRMS);
            msg.setData(data);
            LibuacHelper.sHandler.sendMessage(msg);
        }
    }

    public static void getRightVRMSValue(double result) {
        vRMS = result;
        if(LibuacHelper.sHandler != null) {
            Message msg = Message.obtain();
            msg.what = LibuacHelper.USB_RIGHT_VRMS_RESULT_MSG;
            Bundle data = new Bundle();
            data.putDouble("vrmsResult", LibuacHelper.vRMS);
            msg.setData(data);
            LibuacHelper.sHandler.sendMessage(msg);
        }
    }

    public static void getRightWaveForm(float[] result) {
        wave = result;
        if(LibuacHelper.sHandler != null) {
            Message msg = Message.obtain();
            msg.what = LibuacHelper.USB_RIGHT_WAVE_RESULT_MSG;
            Bundle data = new Bundle();
            data.putFloatArray("waveResult", wave);
            msg.setData(data);
            LibuacHelper.sHandler.sendMessage(msg);
        }
    }

    public static void getRightVRMSPromValue(double result) {
        vRMS = result;
        if(LibuacHelper.sHandler != null) {
            Message msg = Message.obtain();
            msg.what = LibuacHelper.USB_RIGHT_VRMS_PROM_RESULT_MSG;
            Bundle data = new Bundle();
            data.putDouble("vrmsPromResult", LibuacHelper.vRMS);
            msg.setData(data);
            LibuacHelper.sHandler.sendMessage(msg);
        }
    }

    /**
     * Unlike the waveform callbacks, this does not keep the array in a static field; the array
     * only reaches the handler, under fftResult.
     */
    public static void getLeftFFT(float[] result) {
        if(LibuacHelper.sHandler != null) {
            Message msg = Message.obtain();
            msg.what = LibuacHelper.USB_LEFT_FFT_MSG;
            Bundle data = new Bundle();
            data.putFloatArray("fftResult", result);
            msg.setData(data);
            LibuacHelper.sHandler.sendMessage(msg);
        }
    }

    public static void getRightFFT(float[] result) {
        if(LibuacHelper.sHandler != null) {
            Message msg = Message.obtain();
            msg.what = LibuacHelper.USB_RIGHT_FFT_MSG;
            Bundle data = new Bundle();
            data.putFloatArray("fftResult", result);
            msg.setData(data);
            LibuacHelper.sHandler.sendMessage(msg);
        }
    }

    /**
     * This works even when no handler is set: the string goes to the PerformanceReporter singleton
     * on the calling thread.
     */
    public static void getPerformanceData(String result) {
        PerformanceReporter.getInstance().reportPerformance(result);
    }
}
