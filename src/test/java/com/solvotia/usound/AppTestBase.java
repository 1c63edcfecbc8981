package com.solvotia.usound;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.ServerStandIn;

/**
 * Runs a test in the app as its host gives it: ServerConnectedApplication (from the manifest), the
 * device facts Robolectric lacks (an Android id, the audio output properties) and the server
 * stand-in on the port the app's server_url names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAudioShadow.class)
public abstract class AppTestBase {

    protected Application app;
    protected ServerStandIn server;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        server = ServerStandIn.start(ServerStandIn.DEFAULT_PORT);
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /** Lets the main looper run for the given time, as the app's own delays need. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the server stand-in has received a message with the given action. */
    protected boolean awaitMessage(String action) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle(10);
            for (String message : server.received()) {
                if (message.contains("\"" + action + "\"")) return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
