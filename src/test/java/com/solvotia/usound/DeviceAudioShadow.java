package com.solvotia.usound;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * The output properties a device's AudioManager reports and Robolectric's host leaves null, on top
 * of Robolectric's own AudioManager shadow (stream volumes, wired headset, focus).
 */
@Implements(AudioManager.class)
public class DeviceAudioShadow extends ShadowAudioManager {

    @Implementation
    protected String getProperty(String key) {
        if (AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key)) return "48000";
        if (AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key)) return "256";
        return null;
    }
}
