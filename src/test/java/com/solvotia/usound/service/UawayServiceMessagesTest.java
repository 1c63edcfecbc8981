package com.solvotia.usound.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.solvotia.usound.R;
import com.solvotia.usound.activity.TestRegistrationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.profile.UAwayScreenTestBase;

public class UawayServiceMessagesTest extends UAwayScreenTestBase {

    private JSONObject awaitProgramMessage(String profileAction) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (String text : server.received()) {
                JSONObject message = new JSONObject(text);
                if (message.getString("action").equals("program") && message.getString("profileaction").equals(profileAction)) {
                    return message;
                }
            }
            idle(10);
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void usageAndProgramMessagesReachTheServerOnTheNextStart() throws Exception {
        startAmplifier();
        // The service measures with the wall clock and reports a program change after a minute.
        Thread.sleep(61_000);
        activity.findViewById(R.id.faa_acib_noisy).performClick();
        activity.findViewById(R.id.faa_tb_on_off).performClick();
        idle(1100);

        // Both are batched: they go out when the app is started again and its start screen flushes.
        Robolectric.buildActivity(TestRegistrationActivity.class).setup();
        for (String profileAction : new String[]{"C", "P"}) {
            JSONObject message = awaitProgramMessage(profileAction);
            assertNotNull(profileAction, message);
            assertEquals("2", message.getString("profilecode"));
            assertTrue(message.getInt("elapsedtime") >= 60);
        }
    }

    @Test
    public void unpluggingAfterAStopKeepsTheUsersVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        startAmplifier();
        activity.findViewById(R.id.faa_tb_on_off).performClick();
        idle(100);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The user then sets another volume and unplugs the earphones: the service gets its stop message.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        plugEarphones(0, true);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void destroyingTheServiceWhilePlayingGivesBackTheUsersVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        startAmplifier();
        // Leaving the main screen destroys the service, as MainActivity.onDestroy does.
        service.onDestroy();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
