/*
 * Checks that each program button selects its program: the native filter parameter, the stored
 * active_profile and which button draws its on icon all follow the click.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.solvotia.usound.R;

import org.junit.Test;

import co.solvotia.uTordaNex.uSoundCore.cppGlueIface.header.uSoundNativeCoreJNI;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;
import co.solvotia.uTordaNex.uSoundCore.iface.EProgram;

public class UAwayProgramsTest extends UAwayScreenTestBase {

    private static final int[] BUTTONS = {R.id.faa_acib_conversation, R.id.faa_acib_home, R.id.faa_acib_noisy};
    private static final int[] ON = {R.drawable.ic_conversation_on, R.drawable.ic_home_on, R.drawable.ic_noisy_on};
    private static final int[] OFF = {R.drawable.ic_conversation_off, R.drawable.ic_home_off, R.drawable.ic_noisy_off};
    /** The filter preset each program writes to parameter 0x3011 (FilterPreset A, B, C). */
    private static final float[] FILTER = {7000f, 16000f, 5500f};

    @Test
    public void eachProgramButtonSelectsItsProgramAndAloneShowsOn() {
        startAmplifier();

        // Programs are visited in reverse ordinal order, so each click moves to a program
        // different from the one before.
        for (EProgram program : new EProgram[]{EProgram.NOISY_CONFIG, EProgram.HOME_CONFIG, EProgram.CONVERSATION_CONFIG}) {
            int p = program.ordinal();
            activity.findViewById(BUTTONS[p]).performClick();
            idle(100);
            // A tolerance of 0 means the preset must be written exactly; for NOISY_CONFIG, ordinal
            // 2, that is 5500.
            assertEquals(FILTER[p], uSoundNativeCoreJNI.getEngineParam(0x3011), 0f);
            // The default of -1 makes a missing key fail instead of matching ordinal 0.
            assertEquals(p, BasePrefs.getInt(app, "active_profile", -1));
            for (int b = 0; b < BUTTONS.length; b++) {
                View button = activity.findViewById(BUTTONS[b]);
                assertEquals(b == p ? ON[b] : OFF[b], shadowOf(button.getBackground()).getCreatedFromResId());
            }
        }
    }
}
