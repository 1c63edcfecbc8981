/*
 * Checks the help settings list: its first entry opens the FAQ page, and its second opens a
 * feedback form whose sent text is reported as delivered and later reaches the test server.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvotia.usound.R;
import com.solvotia.usound.activity.MainTestBase;
import com.solvotia.usound.activity.OverflowMenuActivity;
import com.solvotia.usound.activity.TestRegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpSettingsFragmentTest extends MainTestBase {

    @Test
    public void helpEntriesOpenTheFaqAndTheFeedbackThatIsSent() throws Exception {
        OverflowMenuActivity help = openFromMenu(R.id.action_help_settings);
        // Rows are taken from the preference list's RecyclerView by position, so reordering the
        // entries changes which one each click hits.
        RecyclerView entries = help.findViewById(androidx.preference.R.id.recycler_view);
        entries.getChildAt(0).performClick();
        assertEquals("https://www.example.com/faq", shadowOf(help).getNextStartedActivity().getDataString());

        entries.getChildAt(1).performClick();
        // Gives the feedback form time to open before its fields are looked up.
        idle(100);
        ((EditText) help.findViewById(R.id.et_ffb_input_message)).setText("Louder please");
        help.findViewById(R.id.acb_ffb_send).performClick();
        assertEquals("Thank you! Your message was sent.", ((TextView) help.findViewById(R.id.actv_ffb_status)).getText().toString());

        // The typed text is looked for only after a registration activity is created, the same
        // step the profile test uses to send its batched edits.
        Robolectric.buildActivity(TestRegistrationActivity.class).create();
        assertTrue(awaitMessage("Louder please"));
    }
}
