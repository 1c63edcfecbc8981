/*
 * Lazily creates one holder for a MediaSessionCompat used for remote volume control, with helpers
 * that read and set the music stream volume. prepareVolumeControl must run before
 * releaseVolumeControl or setVolumeControlActive, because those two call the session directly.
 */
package co.solvotia.uTordaNex.uSoundCore.manager;

import android.content.Context;
import android.media.AudioManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Keep;
import androidx.media.VolumeProviderCompat;

@Keep
public class AudioStreamManager {

	private static AudioStreamManager sInstance = null;
	private MediaSessionCompat mMediaSessionCompat;

	public static AudioStreamManager getInstance() {
		obtainInstance();
		return sInstance;
	}

	/**
	 * It is synchronized so that concurrent first calls create only one instance.
	 */
	private static synchronized void obtainInstance(){
		if (sInstance == null)
			sInstance = new AudioStreamManager();
	}

	private AudioStreamManager(){ }

	private void setMaxVolume(Context context){
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if(audioManager != null){
			// Sets the music stream to index 3 with no flags, regardless of the device's maximum.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		}
	}
	
	public int getMaxSystemVolume(){
		// Returns a fixed 15 that is not read from AudioManager.
		return 15;
	}

	public MediaSessionCompat getMediaSessionCompat(){
		return mMediaSessionCompat;
	}

	public int getStreamMusicVolume(Context context){
		// The 10 is returned only when no AudioManager is available.
		int volume = 10;
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if(audioManager != null)
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		return volume;
	}
	
	public void prepareVolumeControl(Context context, VolumeProviderCompat callback){
		// Each call releases the previous session, then creates a new one in its place.
		if(this.mMediaSessionCompat != null)
			this.mMediaSessionCompat.release();
		this.mMediaSessionCompat = new MediaSessionCompat(context, "uSound");
		mMediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
		// Sends volume handling to the given VolumeProviderCompat instead of the local stream.
		mMediaSessionCompat.setPlaybackToRemote(callback);
		// The stream volume is set through setMaxVolume only in USB I/O mode 2.
		if(UsbAudioIoManager.getInstance().getCurrentMode() == 2){
			this.setMaxVolume(context);
		}
	}
	
	public void releaseVolumeControl(){
		this.mMediaSessionCompat.release();
	}
	
	public void setVolume(Context context, int volume){
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if(audioManager != null)
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}
	
	public void setVolumeControlActive(Boolean isActive){
		PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
		// Both states pass position 0 and speed 0, so only the state and the active flag change.
		builder.setState(isActive ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_STOPPED, 0L, 0.0f);
		mMediaSessionCompat.setPlaybackState(builder.build());
		// Unboxing throws if isActive is null, as the ternary above already would.
		mMediaSessionCompat.setActive(isActive.booleanValue());
	}

}
