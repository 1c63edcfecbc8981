/*
 * Checks the on/off toggle. Without earphones the start is refused with a popup. With them, a tap
 * starts the native engine with the fitted profile, enables the program buttons, shows the level
 * bars and raises the music volume, and a second tap undoes all of it.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.solvotia.usound.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;

import co.solvotia.uTordaNex.uSoundCore.cppGlueIface.header.uSoundNativeCoreJNI;

public class UAwayOnOffTest extends UAwayScreenTestBase {

    @Test
    public void tapStartsTheEngineWithTheFittedProfileAndTapAgainStopsIt() {
        openMainScreen();
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // The music volume is set to 6 first, so the test can see it raised to 15 on start and put
        // back to 6 on stop.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        ToggleButton onOff = activity.findViewById(R.id.faa_tb_on_off);

        // No earphones: the start is refused and the user is asked to plug them in.
        onOff.performClick();
        idle(100);
        assertFalse(uSoundNativeCoreJNI.isRunning());
        assertFalse(onOff.isChecked());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.popup_connectheadphones_msg),
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) popup).getButton(Dialog.BUTTON_POSITIVE).performClick();

        plugEarphones(1, true);
        onOff.performClick();
        idle(100);
        assertTrue(uSoundNativeCoreJNI.isRunning());
        // Band 0 gain of the fitted profile: (audiogram level - 10) * 0.45 / band factor 1.8659.
        assertEquals((BAND0 - 10) * 0.45f / 1.8659f, uSoundNativeCoreJNI.getEngineParam(0x2012), 1e-4f);
        assertEquals(true, service.getPlayingState().getValue());
        assertTrue(onOff.isChecked());
        assertTrue(activity.findViewById(R.id.faa_acib_noisy).isEnabled());
        assertTrue(activity.findViewById(R.id.faa_acib_home).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.faa_vsb_left_on).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.faa_vsb_right_on).getVisibility());
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The focus request made by the first start is kept, to compare with the one made after
        // the restart.
        ShadowAudioManager.AudioFocusRequest firstFocusRequest = shadowOf(audio).getLastAudioFocusRequest();

        onOff.performClick();
        // The stop gets 1100 of idle time, against 100 after each start, before its effects are
        // checked.
        idle(1100);
        assertFalse(uSoundNativeCoreJNI.isRunning());
        assertEquals(false, service.getPlayingState().getValue());
        assertFalse(onOff.isChecked());
        assertFalse(activity.findViewById(R.id.faa_acib_noisy).isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.faa_vsb_left_on).getVisibility());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A start after the stop asks the system for audio focus again.
        onOff.performClick();
        idle(100);
        assertTrue(uSoundNativeCoreJNI.isRunning());
        // Comparing by identity shows that the restart made a new focus request rather than
        // leaving the first one as the latest.
        assertNotSame(firstFocusRequest, shadowOf(audio).getLastAudioFocusRequest());
    }
}
