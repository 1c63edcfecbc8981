/*
 * Links starting and stopping the SoundEngine to audio focus and a one-shot timer. start first
 * checks for a connected external device. With a device it requests focus, starts the engine and
 * schedules the key task; without one it asks the hosting context to request earphones. stop
 * undoes these steps only while the engine is running.
 */
package co.solvotia.uTordaNex.uSoundCore.manager.c;

import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import co.solvotia.uTordaNex.uSoundCore.iface.IUpdateMessage;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;
import co.solvotia.uTordaNex.uSoundCore.iface.UsoundLibAdapter;
import co.solvotia.uTordaNex.uSoundCore.logic.SoundEngine;
import co.solvotia.uTordaNex.uSoundCore.manager.AudioFocusManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Requests audio focus on start and sends a single synthetic key event one second later.
 */
public class ScreenKeepAlive {
    private SoundEngine engine;
    private AudioFocusManager focusManager;
    private Timer timer;
    private TimerTask keepAliveTask;
    private IUpdateMessage updateListener;

    public ScreenKeepAlive(SoundEngine engine, Context context, AudioFocusManager focusManager) {
        this.engine = engine;
        this.focusManager = focusManager;
        try {
            // If the context does not implement IUpdateMessage, the exception is printed and the
            // listener stays null, so start sends no earphones request.
            updateListener = (IUpdateMessage) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the engine start result once an external audio device is connected, otherwise -1.
     */
    public int start(Object...params) {
        if (UsoundLibAdapter.getInstance().isExternalDeviceConnected(true)) {
            focusManager.requestFocus();
            int result = this.engine.start();
            // Each successful start creates a new Timer and task. The fields keep only the latest
            // pair, and stop cancels only that pair.
            timer = new Timer();
            keepAliveTask = new TimerTask() {
                @Override
                public void run() {
                    Instrumentation inst = new Instrumentation();
                    try {
                        // A SecurityException from the injection is only logged, and the engine
                        // keeps running.
                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACKSLASH);
                    } catch (SecurityException e) {
                        Log.e("touchscreen timmer task error:", e.getMessage());
                        e.printStackTrace();
                    }
                }
            };
            // Runs once, 1000 ms after scheduling.
            timer.schedule(keepAliveTask, 1000);
            return result;
        } else {
            if(updateListener != null) {
                Bundle data = new Bundle();
                data.putInt(IUpdateMessage.MESSAGE_CODE, IUpdateMessage.REQUEST_EARPHONES);
                updateListener.updateApp(data);
            }
        }
        return -1;
    }

    public void onReset() {
    }

    /**
     * effectId is ignored; the result depends only on whether the engine is running.
     */
    public boolean isAllowed(int effectId) {
        return engine.isRunning();
    }

    /**
     * Returns false and does nothing while the engine is not running; otherwise it also cancels the
     * key event if it has not yet fired.
     */
    public boolean stop(boolean observeEnableState) {
        if (isAllowed(0)) {
            focusManager.abandonFocus();
            engine.stop(observeEnableState);
            // Cancelling the timer drops the key task if it has not yet run.
            if(timer != null) timer.cancel();
            if(keepAliveTask != null) keepAliveTask.cancel();
            return true;
        }
        return false;
    }
}
