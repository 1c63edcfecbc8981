package com.solvotia.usound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;

import com.google.android.material.tabs.TabLayout;
import com.solvotia.usound.AppTestBase;
import com.solvotia.usound.R;
import com.solvotia.usound.service.UawayService;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.rennorio.RennorioResult;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

public class MainScreenTest extends AppTestBase {

    @Test
    public void mainScreenShowsTwoTabsAndBindsTheService() {
        new RennorioResult(new int[][]{{25, 35, 45, 50, 60, 40, 25}, {25, 35, 45, 50, 60, 40, 25}}).save(app);
        BasePrefs.putBoolean(app, "KEY_FIRST_REGISTRATION_DONE", true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UawayService service = Robolectric.buildService(UawayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UawayService.class), service.onBind(null));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        TabLayout tabs = activity.findViewById(R.id.tl_am_tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertNotNull(activity.findViewById(R.id.faa_tb_on_off));
    }
}
