/*
 * Checks the uAway screen's left and right volume bars against the native core's per-channel level
 * and the stored mini-plug volume prefs, with the amplifier started on plugged earphones. One test
 * sets the levels by dragging and then by a volume key routed through the media session's volume
 * provider. The other drags past the top of a bar and expects the top level.
 */
package app.profile;

import static org.junit.Assert.assertEquals;

import android.media.AudioManager;
import android.media.VolumeProvider;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.solvotia.usound.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import co.solvotia.uTordaNex.uSoundCore.cppGlueIface.header.uSoundNativeCoreJNI;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;
import co.solvotia.uTordaNex.uSoundCore.manager.AudioStreamManager;

public class UAwayVolumeTest extends UAwayScreenTestBase {

    /** Drags the bar to the given level (the top of the bar is its max). */
    private static void drag(SeekBar bar, int level) {
        // The y coordinate counts down from the top, and the half step puts the finger in the
        // middle of a step: with max 15 and level 10, y is height × 5.5 / 15. A level above max
        // gives a negative y, which is above the bar.
        float y = bar.getHeight() * (bar.getMax() - level + 0.5f) / bar.getMax();
        long now = SystemClock.uptimeMillis();
        // Down, move and up share one time and one point, so the bar sees a drag that starts and
        // ends at the same place.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, y, 0));
        }
    }

    @Test
    public void barsAndVolumeKeysSetEachChannelLevel() {
        startAmplifier();
        SeekBar left = activity.findViewById(R.id.faa_vsb_left_on);
        SeekBar right = activity.findViewById(R.id.faa_vsb_right_on);
        // Mini-plug earphones: 15 steps, 5 stored by default, level = 64 * volume / 15.
        assertEquals(15, left.getMax());
        assertEquals(5, left.getProgress());

        drag(left, 10);
        drag(right, 3);
        idle(100);
        // Integer division truncates: 64 × 10 / 15 is 42 and 64 × 3 / 15 is 12. Channel 1 follows
        // the left bar and channel 2 the right, which matches the prefs checked below.
        assertEquals(64 * 10 / 15, uSoundNativeCoreJNI.getVolume(1));
        assertEquals(64 * 3 / 15, uSoundNativeCoreJNI.getVolume(2));
        assertEquals(10, BasePrefs.getInt(app, "left_volumemini_plug_vol", -1));
        assertEquals(3, BasePrefs.getInt(app, "right_volumemini_plug_vol", -1));

        // A volume key press: the system hands it to the session's remote volume provider.
        VolumeProvider keys = ReflectionHelpers.getField(
                AudioStreamManager.getInstance().getMediaSessionCompat().getMediaSession(), "mVolumeProvider");
        // One raise moves both channels up a step, left 10 to 11 and right 3 to 4. The bars and
        // native levels follow: 64 × 11 / 15 is 46 and 64 × 4 / 15 is 17.
        keys.onAdjustVolume(AudioManager.ADJUST_RAISE);
        idle(100);
        assertEquals(11, BasePrefs.getInt(app, "left_volumemini_plug_vol", -1));
        assertEquals(4, BasePrefs.getInt(app, "right_volumemini_plug_vol", -1));
        assertEquals(11, left.getProgress());
        assertEquals(4, right.getProgress());
        assertEquals(64 * 11 / 15, uSoundNativeCoreJNI.getVolume(1));
        assertEquals(64 * 4 / 15, uSoundNativeCoreJNI.getVolume(2));
    }

    @Test
    public void draggingAboveTheBarSetsTheTopLevel() {
        startAmplifier();
        SeekBar left = activity.findViewById(R.id.faa_vsb_left_on);
        // The finger ends a little above the bar's top.
        drag(left, left.getMax() + 2);
        idle(100);
        // The drag is held to the bar's max of 15, so the level is 64 × 15 / 15, the full 64.
        assertEquals(64, uSoundNativeCoreJNI.getVolume(1));
        // The stored level is read only after the on/off button is tapped again.
        activity.findViewById(R.id.faa_tb_on_off).performClick();
        idle(100);
        assertEquals(15, BasePrefs.getInt(app, "left_volumemini_plug_vol", -1));
    }
}
