package app.profile;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.solvotia.usound.R;
import com.solvotia.usound.activity.MainActivity;
import com.solvotia.usound.activity.MainTestBase;

/**
 * The main screen as the start command leaves it: a saved hearing profile, the microphone
 * permission, MainActivity on its uAway tab with UawayService bound; and the earphones a user plugs.
 */
public abstract class UAwayScreenTestBase extends MainTestBase {

    protected MainActivity activity;

    protected void openMainScreen() {
        activity = openMain(null);
        idle(500);
    }

    /** Opens the main screen, plugs in earphones with a microphone and taps ON. */
    protected void startAmplifier() {
        openMainScreen();
        plugEarphones(1, true);
        activity.findViewById(R.id.faa_tb_on_off).performClick();
        idle(100);
    }

    /** Plugs wired earphones in (state 1) or out (state 0), as the system reports it. */
    protected void plugEarphones(int state, boolean withMic) {
        ((AudioManager) service.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(state == 1);
        service.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state).putExtra("microphone", withMic ? 1 : 0));
        idle(100);
    }
}
