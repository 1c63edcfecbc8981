/*
 * Turns audio focus changes and phone call states into PLAY and STOP bundles sent to the context,
 * when that context implements IUpdateMessage. The constructor registers this object for
 * call-state callbacks, and stopCallStateListener unregisters it. requestFocus and abandonFocus
 * keep focusGranted in step with AudioManager. Gain and loss callbacks within 100 ms of the last
 * recorded gain or loss are ignored. The handlers treat USB I/O mode 2 as a case where transient
 * loss and calls send no STOP.
 */
package co.solvotia.uTordaNex.uSoundCore.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import co.solvotia.uTordaNex.nsp.network.MessageContainer;
import co.solvotia.uTordaNex.nsp.network.MessageTags;
import co.solvotia.uTordaNex.nsp.network.NetworkBridge;
import co.solvotia.uTordaNex.uSoundCore.iface.IUpdateMessage;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;

public class AudioFocusManager extends PhoneStateListener implements AudioManager.OnAudioFocusChangeListener {
	
	private Context context;
	private AudioManager audioManager;
	private IUpdateMessage updateListener;
	
	private boolean focusGranted = false;
	private long lastFocusChangeTime = 0;
	private boolean wasInCall = false;
	
	public AudioFocusManager(Context context){
        if(this.context != null) {
            if(this.context == context) {
                return;
            }
            this.abandonFocus();
            this.audioManager = null;
        }
		this.context = context;
		this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		try{
			// A context that does not implement IUpdateMessage leaves updateListener null, and
			// every notify call then does nothing.
			this.updateListener = (IUpdateMessage) this.context;
		} catch (ClassCastException cce) {
			cce.printStackTrace();
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager != null){
			telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
		} else {
			// Element 2 of the current thread's stack trace supplies the reported class, method
			// and line. The short class name is the text after the last dot.
			String fullName = Thread.currentThread().getStackTrace()[2].getClassName();
			String className = fullName.substring(fullName.lastIndexOf(".")+1);
			String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
			String lineNum = String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber());
			NetworkBridge.getInstanceHandle(context).sendErrorHandle(
					new MessageContainer(MessageTags.ERROR_TYPE, "NullPointerException"),
					new MessageContainer(MessageTags.ERROR_MESSAGE, "mTelManager is null"),
					new MessageContainer(MessageTags.ERROR_FULL_CLASS_NAME, fullName),
					new MessageContainer(MessageTags.ERROR_CLASS_NAME, className),
					new MessageContainer(MessageTags.ERROR_METHOD_NAME, methodName),
					new MessageContainer(MessageTags.ERROR_LINE, lineNum));
		}
	}

    /**
     * Notify the listener of playback changes.
     */

    private void notifyPlaying() {
        if(updateListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(IUpdateMessage.MESSAGE_CODE, IUpdateMessage.PLAY);
            updateListener.updateApp(bundle);
        }
    }

    private void notifyStopped() {
        if(updateListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(IUpdateMessage.MESSAGE_CODE, IUpdateMessage.STOP);
            updateListener.updateApp(bundle);
        }
    }

    /**
     * Audio focus handling
     */
	
	public void abandonFocus(){
        // Focus stays held only when the system refuses the abandon request.
        this.focusGranted = this.audioManager != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED !=
                this.audioManager.abandonAudioFocus(this);
    }
	
	public boolean requestFocus(){
        if(!this.focusGranted) {
            // It asks the system only when focus is not already marked granted, and a missing
            // AudioManager leaves the flag false.
            this.focusGranted = this.audioManager != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==
                    this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return this.focusGranted;
	}


	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN: {
				// A gain arriving less than 100 ms after the last recorded gain or loss is dropped
				// without touching focusGranted.
				if (System.currentTimeMillis()-this.lastFocusChangeTime<100) {
					Log.i("UAWAY_PLAY/STOP", "onAudioFocusChange - AUDIOFOCUS_GAIN error double call");
					return;
				}
				this.lastFocusChangeTime = System.currentTimeMillis();
				this.focusGranted = true;
				this.notifyPlaying();
				break;
			}
			case AudioManager.AUDIOFOCUS_LOSS:
			{
                if(System.currentTimeMillis() - this.lastFocusChangeTime >= 100) {
                    this.lastFocusChangeTime = System.currentTimeMillis();
                    // stop playing
                    Log.w("UAWAY_PLAY/STOP", "onAudioFocusChange - AUDIOFOCUS_LOSS call");
                    this.focusGranted = false;
                    notifyStopped();
                } else {
                    Log.i("UAWAY_PLAY/STOP", "onAudioFocusChange - AUDIOFOCUS_LOSS error double call");
                }
                break;
			}
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                // This uses the same 100 ms window but never updates lastFocusChangeTime, so a run
                // of transient losses does not move the window forward.
                if(System.currentTimeMillis() - this.lastFocusChangeTime >= 100) {
                    // stop playing
                    this.focusGranted = true;
                    if(UsbAudioIoManager.getInstance().getCurrentMode() == 2){
                        break;
                    }
                    notifyStopped();
                    this.focusGranted = false;
                } else {
                    Log.i("UAWAY_PLAY/STOP", "onAudioFocusChange - AUDIOFOCUS_LOSS_TRANSIENT error double call");
                }
                break;
			}
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
				// Ducking only clears the flag: no bundle is sent and the 100 ms window is not
				// checked.
				this.focusGranted = false;
				break;
			}
		}
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch(state){
			case TelephonyManager.CALL_STATE_IDLE: {
                // PLAY is sent only on a return to idle after a ringing or off-hook state, not on
                // an idle callback with no call before it.
                if(this.wasInCall) {
                    this.notifyPlaying();
                    this.wasInCall = false;
                }
				break;
			}
			case TelephonyManager.CALL_STATE_OFFHOOK:
			case TelephonyManager.CALL_STATE_RINGING: {
				// wasInCall is set even in mode 2, so the end of the call still sends a PLAY
				// bundle.
				if(UsbAudioIoManager.getInstance().getCurrentMode() != 2)
					this.notifyStopped();
				this.wasInCall = true;
				break;
			}
		}
	}
	
	public void stopCallStateListener(){
		// Passing LISTEN_NONE to the same service used in the constructor unregisters this
		// listener.
		TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager != null){
			telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
		}
	}
	
}
