/*
 * Follows a new user through TestRegistrationActivity: the splash, the welcome screen, skipping
 * the hearing test, accepting the terms and answering the microphone permission request. The first
 * test checks what skipping stores and sends, then that a second start skips onboarding. The
 * second test checks that cancelling the explanation and settings dialogs still leaves a way to
 * request the permission.
 */
package com.solvotia.usound.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.solvotia.usound.AppTestBase;
import com.solvotia.usound.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.rennorio.RennorioResult;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

public class OnboardingTest extends AppTestBase {

    @Test
    public void skippingTheTestSavesTheDefaultProfileAndOpensTheMainScreen() throws Exception {
        TestRegistrationActivity activity = Robolectric.buildActivity(TestRegistrationActivity.class).setup().get();
        // After 1100 ms of looper time, the splash has been replaced by the welcome fragment.
        idle(1100);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("welcomeFragment"));

        activity.findViewById(R.id.frw_acb_skip_test).performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.dtc_b_accept).performClick();

        // Even with no test taken, a profile is saved and registration is marked done before the
        // permission is asked.
        assertTrue(RennorioResult.isRennorioSet(activity));
        assertTrue(BasePrefs.getBoolean(activity, "KEY_FIRST_REGISTRATION_DONE", false));
        assertTrue(awaitMessage("checklicense"));
        // The getter's fallback is true, so false here means a false value was stored.
        assertFalse(BasePrefs.getBoolean(activity, "licence_activated", true));
        // The permission request shows up as the system's request-permissions activity intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The host never answers the request, so the grant is delivered by hand with request code
        // 2.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second start goes from the splash straight to the main screen and sends what waited.
        TestRegistrationActivity again = Robolectric.buildActivity(TestRegistrationActivity.class).setup().get();
        idle(1100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // awaitMessage polls up to 100 rounds of 10 ms of looper time plus a 50 ms sleep before it
        // gives up.
        assertTrue(awaitMessage("rennorio"));
    }

    @Test
    public void closingAPermissionDialogWithBackStillLetsTheRequestThrough() {
        TestRegistrationActivity activity = Robolectric.buildActivity(TestRegistrationActivity.class).setup().get();
        idle(1100);
        // With a rationale due, accepting the terms shows an explanation dialog before the
        // request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        activity.findViewById(R.id.frw_acb_skip_test).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dtc_b_accept).performClick();

        ShadowDialog.getLatestDialog().cancel(); // the explanation
        idle(10);
        // Cancelling the explanation must still have issued the request.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);

        // A denial with no rationale left leads the app to the dialog that points to the settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().cancel(); // the one that leads to the settings
        idle(10);
        activity.findViewById(R.id.frw_acb_skip_test).performClick();
        // A different request object means that tapping skip asked again after that dialog was
        // cancelled.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
    }
}
