/*
 * Checks the about screen opened from the overflow menu: the version label, and that each link or
 * share control starts an activity whose data string is the expected address, read from the
 * shadow's next started activity right after each click.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvotia.usound.R;
import com.solvotia.usound.activity.MainTestBase;
import com.solvotia.usound.activity.OverflowMenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AboutFragmentTest extends MainTestBase {

    @Test
    public void aboutShowsTheVersionAndOpensItsLinks() {
        OverflowMenuActivity about = openFromMenu(R.id.action_about);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.fnva_tv_version)).getText().toString());

        about.findViewById(R.id.fnva_tv_web_usound).performClick();
        assertEquals("https://www.example.com/", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.fnva_tv_tyc).performClick();
        assertEquals("https://www.example.com/terms", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.fnva_b_twitter).performClick();
        // The share text is checked only as a prefix, so the encoded rest of the message can
        // change without breaking the test.
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("https://twitter.com/intent/tweet?text=I+use+this+app"));
        about.findViewById(R.id.fnva_b_facebook).performClick();
        Intent facebook = shadowOf(about).getNextStartedActivity();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=https://www.example.com/download", facebook.getDataString());
        // No app is installed under Robolectric to take this share, so the screen shows a toast
        // instead of starting an activity.
        about.findViewById(R.id.fnva_b_whatsapp).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }
}
