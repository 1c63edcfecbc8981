package com.solvotia.usound.activity;

import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.solvotia.usound.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's device id is made once per process, so this start has a JVM of its own: a device whose
 * secure settings hold no Android id.
 */
public class DeviceWithoutAndroidIdTest extends AppTestBase {

    @Test
    public void theStartSendsTheDeviceInfoOnADeviceWithoutAnAndroidId() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        Robolectric.buildActivity(TestRegistrationActivity.class).setup();
        assertTrue(awaitMessage("device"));
    }
}
