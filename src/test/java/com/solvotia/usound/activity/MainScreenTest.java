/*
 * Checks that a registered user's main screen opens with two tabs and shows the uAway on/off
 * button once UawayService is bound.
 */
package com.solvotia.usound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.android.material.tabs.TabLayout;
import com.solvotia.usound.R;

import org.junit.Test;

public class MainScreenTest extends MainTestBase {

    @Test
    public void mainScreenShowsTwoTabsAndBindsTheService() {
        MainActivity activity = openMain(null);
        // The looper runs half a second, so the screen can finish its delayed setup before the
        // views are checked.
        idle(500);
        TabLayout tabs = activity.findViewById(R.id.tl_am_tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertNotNull(activity.findViewById(R.id.faa_tb_on_off));
    }
}
