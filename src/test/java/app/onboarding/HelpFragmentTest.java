/*
 * Checks that the help screen's four cards act as an accordion: clicking a header opens its body
 * and closes any other one.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.solvotia.usound.R;
import com.solvotia.usound.activity.MainTestBase;
import com.solvotia.usound.activity.OverflowMenuActivity;

import org.junit.Test;

public class HelpFragmentTest extends MainTestBase {

    private static final int[] HEADERS = {R.id.frh_cl_header_1, R.id.frh_cl_header_2, R.id.frh_cl_header_3, R.id.frh_cl_header_4};
    private static final int[] BODIES = {R.id.frh_cl_body_card_1, R.id.frh_cl_body_card_2, R.id.frh_cl_body_card_3, R.id.frh_cl_body_card_4};

    /**
     * Each body must be VISIBLE when its index equals open and GONE otherwise, so passing -1
     * requires all four to be closed.
     */
    private static void assertOpen(OverflowMenuActivity help, int open) {
        for (int i = 0; i < 4; i++) {
            assertEquals(i == open ? View.VISIBLE : View.GONE, help.findViewById(BODIES[i]).getVisibility());
        }
    }

    @Test
    public void eachCardOpensAloneAndClosesAgain() {
        OverflowMenuActivity help = openFromMenu(R.id.action_help);
        assertOpen(help, -1);
        for (int i = 0; i < 4; i++) {
            help.findViewById(HEADERS[i]).performClick();
            assertOpen(help, i);
        }
        // The fourth card, left open by the loop, is closed through its expand button rather than
        // its header.
        help.findViewById(R.id.frh_ib_expand_card_4).performClick();
        assertOpen(help, -1);
    }
}
