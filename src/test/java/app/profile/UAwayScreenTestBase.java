package app.profile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.solvotia.usound.AppTestBase;
import com.solvotia.usound.activity.MainActivity;
import com.solvotia.usound.service.UawayService;

import org.robolectric.Robolectric;

import app.rennorio.RennorioResult;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

/**
 * The main screen as the start command leaves it: a saved hearing profile, the microphone
 * permission, MainActivity on its uAway tab with UawayService bound; and the earphones a user plugs.
 */
public abstract class UAwayScreenTestBase extends AppTestBase {

    /** Band 0 of both ears of the saved audiogram. */
    protected static final int BAND0 = 25;

    protected UawayService service;
    protected MainActivity activity;

    protected void openMainScreen() {
        new RennorioResult(new int[][]{{BAND0, 35, 45, 50, 60, 40, 25}, {BAND0, 35, 45, 50, 60, 40, 25}}).save(app);
        BasePrefs.putBoolean(app, "KEY_FIRST_REGISTRATION_DONE", true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        service = Robolectric.buildService(UawayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UawayService.class), service.onBind(null));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
    }

    /** Plugs wired earphones in (state 1) or out (state 0), as the system reports it. */
    protected void plugEarphones(int state, boolean withMic) {
        ((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(state == 1);
        service.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state).putExtra("microphone", withMic ? 1 : 0));
        idle(100);
    }
}
