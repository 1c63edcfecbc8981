/*
 * Checks the microphone advice shown when earphones are plugged in: its message depends on whether
 * they have a microphone, and replugging the same kind does not show it again.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.widget.TextView;

import com.solvotia.usound.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UAwayMicAdviceTest extends UAwayScreenTestBase {

    /**
     * Returns the dialog after accepting it, so later steps can test by identity whether a new one
     * appeared.
     */
    private Dialog adviceShown(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.actv_dam_msg)).getText().toString());
        dialog.findViewById(R.id.acb_dam_accept).performClick();
        return dialog;
    }

    @Test
    public void pluggingEarphonesShowsTheMicrophoneAdviceOnce() {
        openMainScreen();
        plugEarphones(1, false);
        Dialog withoutMic = adviceShown(activity.getString(R.string.msg_without_mic));

        plugEarphones(0, false);
        plugEarphones(1, false);
        // Replugging earphones without a microphone shows no new dialog, so the latest is still
        // the one accepted above.
        assertSame(withoutMic, ShadowDialog.getLatestDialog());

        plugEarphones(0, false);
        plugEarphones(1, true);
        adviceShown(activity.getString(R.string.msg_with_mic));
    }
}
