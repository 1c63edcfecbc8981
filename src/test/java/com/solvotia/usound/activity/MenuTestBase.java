package com.solvotia.usound.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;

import com.solvotia.usound.AppTestBase;
import com.solvotia.usound.service.UawayService;

import org.robolectric.Robolectric;

import app.rennorio.RennorioResult;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

/** Opens a screen the way a user does: a tap on an item of the running main screen's menu. */
public abstract class MenuTestBase extends AppTestBase {

    protected OverflowMenuActivity openFromMenu(int itemId) {
        new RennorioResult(new int[][]{{25, 35, 45, 50, 60, 40, 25}, {25, 35, 45, 50, 60, 40, 25}}).save(app);
        BasePrefs.putBoolean(app, "KEY_FIRST_REGISTRATION_DONE", true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UawayService service = Robolectric.buildService(UawayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UawayService.class), service.onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(itemId);
        OverflowMenuActivity screen = Robolectric.buildActivity(OverflowMenuActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
        return screen;
    }
}
