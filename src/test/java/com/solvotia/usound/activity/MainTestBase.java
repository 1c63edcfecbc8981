package com.solvotia.usound.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;

import com.solvotia.usound.AppTestBase;
import com.solvotia.usound.service.UawayService;

import org.robolectric.Robolectric;

import app.rennorio.RennorioResult;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

/** Opens the main screen of a registered user, and the screens of its menu as a user's tap does. */
public abstract class MainTestBase extends AppTestBase {

    /** Band 0 of both ears of the saved audiogram. */
    protected static final int BAND0 = 25;

    protected UawayService service;

    protected MainActivity openMain(Intent intent) {
        new RennorioResult(new int[][]{{BAND0, 35, 45, 50, 60, 40, 25}, {BAND0, 35, 45, 50, 60, 40, 25}}).save(app);
        BasePrefs.putBoolean(app, "KEY_FIRST_REGISTRATION_DONE", true);
        return openMainAsIs(intent);
    }

    /** The main screen with the hearing profile and prefs as they stand. */
    protected MainActivity openMainAsIs(Intent intent) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        service = Robolectric.buildService(UawayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UawayService.class), service.onBind(null));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    protected OverflowMenuActivity openFromMenu(int itemId) {
        MainActivity main = openMain(null);
        shadowOf(main).clickMenuItem(itemId);
        OverflowMenuActivity screen = Robolectric.buildActivity(OverflowMenuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
        return screen;
    }
}
