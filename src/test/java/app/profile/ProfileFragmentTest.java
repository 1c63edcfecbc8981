/*
 * Checks the profile screen against seeded preferences, then edits gender, age and email through
 * their dialogs, checking the stored value, the shown label and the messages the test server
 * receives. Stored values differ from labels: gender is kept as M or F but shown as Male or
 * Female.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.solvotia.usound.R;
import com.solvotia.usound.activity.MainTestBase;
import com.solvotia.usound.activity.OverflowMenuActivity;
import com.solvotia.usound.activity.TestRegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

public class ProfileFragmentTest extends MainTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsAndEditsGenderAgeAndEmail() throws Exception {
        // Preferences are written before the screen opens, so its first render shows them.
        BasePrefs.putString(app, "user_gender", "F");
        BasePrefs.putString(app, "user_age", "30");
        BasePrefs.putString(app, "user_email", "ana@example.com");
        OverflowMenuActivity profile = openFromMenu(R.id.action_profile);
        assertEquals("Female", text(profile, R.id.fnvp_tv_sex_value));
        assertEquals("30", text(profile, R.id.fnvp_tv_age_value));
        assertEquals("ana@example.com", text(profile, R.id.fnvp_tv_email_value));

        profile.findViewById(R.id.fnvp_tv_sex_value).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dig_rb_male).performClick();
        dialog.findViewById(R.id.dig_b_save).performClick();
        assertEquals("M", BasePrefs.getString(app, "user_gender"));
        assertEquals("Male", text(profile, R.id.fnvp_tv_sex_value));

        profile.findViewById(R.id.fnvp_tv_age_value).performClick();
        // Saving the age dialog unchanged keeps the stored 30, but the label becomes "30 years",
        // unlike the bare value shown at first.
        ShadowDialog.getLatestDialog().findViewById(R.id.dap_b_save).performClick();
        assertEquals("30", BasePrefs.getString(app, "user_age"));
        assertEquals("30 years", text(profile, R.id.fnvp_tv_age_value));

        profile.findViewById(R.id.fnvp_tv_email_value).performClick();
        dialog = ShadowDialog.getLatestDialog();
        TextView field = dialog.findViewById(R.id.die_actv_email);
        // A single space counts as empty, so the input is trimmed before the required check.
        field.setText(" ");
        dialog.findViewById(R.id.die_b_save).performClick();
        assertEquals("This field is required", field.getError().toString());
        // A domain with no suffix fails validation, and the dialog stays open so the value can be
        // corrected.
        field.setText("ana@example");
        dialog.findViewById(R.id.die_b_save).performClick();
        assertEquals("Invalid data", field.getError().toString());
        assertTrue(dialog.isShowing());
        // The surrounding spaces are trimmed before the value is stored and shown.
        field.setText(" bea@example.com ");
        dialog.findViewById(R.id.die_b_save).performClick();
        assertEquals("bea@example.com", BasePrefs.getString(app, "user_email"));
        assertEquals("bea@example.com", text(profile, R.id.fnvp_tv_email_value));

        // Edits wait in the batch, which the next app start sends.
        Robolectric.buildActivity(TestRegistrationActivity.class).create();
        assertTrue(awaitMessage("editprofile") && awaitMessage("bea@example.com"));
        String sent = String.join("\n", server.received());
        // The checks match raw JSON text, so key order matters: the gender edit must have its year
        // key right after it, and the email edit must carry event code 40 right after the address.
        assertTrue(sent.contains("\"gender\":\"M\",\"year\":"));
        assertTrue(sent.contains("\"email\":\"bea@example.com\",\"eventcode\":40"));
    }
}
