/*
 * Checks the exchange of hearing tests with the partner app in both directions. Imports come
 * through the partner's export provider when TestRegistrationActivity starts, and the main screen
 * then reports the new test. Exports go through the app's own export provider, which is queried
 * here by selection key after the results button starts the partner app. Other tests check that
 * type and date survive a reload, and cover the store-page dialogs shown for partner version code
 * 40.
 */
package com.solvotia.usound.importexport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.material.tabs.TabLayout;
import com.solvotia.usound.activity.MainTestBase;
import com.solvotia.usound.PartnerApp;
import com.solvotia.usound.R;
import com.solvotia.usound.activity.MainActivity;
import com.solvotia.usound.activity.TestRegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.rennorio.RennorioResult;
import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;

public class PartnerExchangeTest extends MainTestBase {

    /**
     * Unlike openMain, this keeps whatever profile the test stored, and it waits half a second for
     * the screen's delayed setup.
     */
    private MainActivity openMainScreen() {
        MainActivity activity = openMainAsIs(null);
        idle(500);
        return activity;
    }

    @Test
    public void aTestFromThePartnerAppIsImportedOnResumeAndShownOnTheMainScreen() {
        // Registration is marked done without a saved profile, so the imported test becomes the
        // profile.
        BasePrefs.putBoolean(app, "KEY_FIRST_REGISTRATION_DONE", true);
        PartnerApp.install(app, 41,
                "{\"mName\":\"Ana\",\"mGender\":\"F\",\"mAge\":34,\"mEmail\":\"ana@example.com\"}",
                "{\"mTestResult\":[10,15,20,25,30,35,40,12,17,22,27,32,37,42],\"mTimeStamp\":\"2026-03-01\",\"mLocation\":[0.0,0.0]}");

        // The import has already happened once setup returns, since the prefs are checked before
        // the looper runs.
        TestRegistrationActivity start = Robolectric.buildActivity(TestRegistrationActivity.class).setup().get();
        assertEquals("Ana", BasePrefs.getString(app, "user_name"));
        assertEquals("F", BasePrefs.getString(app, "user_gender"));
        assertEquals("34", BasePrefs.getString(app, "user_age"));
        assertEquals("ana@example.com", BasePrefs.getString(app, "user_email"));
        // The 14 values keep the provider's order, seven per ear.
        assertArrayEquals(new int[]{10, 15, 20, 25, 30, 35, 40, 12, 17, 22, 27, 32, 37, 42}, new RennorioResult(app).flattenValues());
        // The type "T" set here is kept on a later save, as
        // aStoredTestSavedAgainKeepsItsTypeAndDate checks.
        assertEquals("T", BasePrefs.getString(app, "KEY_RENNORIO_TYPE"));
        assertEquals("usxs-test", BasePrefs.getString(app, "standard_hearing"));
        idle(1100);
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = openMainScreen();
        // One dialog with an OK button announces the imported test, and new_test_available is
        // cleared once it is shown.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dl_b_ok) != null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(BasePrefs.getBoolean(app, "new_test_available"));

        ((TabLayout) main.findViewById(R.id.tl_am_tabLayout)).getTabAt(1).select();
        // The start-test button on the second tab opens the partner app rather than an in-app
        // test.
        main.findViewById(R.id.fwot_acb_start_test).performClick();
        assertEquals("co.solvotia.usoundporsamsung", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aStoredTestSavedAgainKeepsItsTypeAndDate() {
        new RennorioResult(new int[][]{{25, 35, 45, 50, 60, 40, 25}, {25, 35, 45, 50, 60, 40, 25}}, "T", "2026-03-01").save(app);
        // Loading from prefs and saving again must carry over the stored type and date, not
        // defaults.
        new RennorioResult(app).save(app);
        assertEquals("T", BasePrefs.getString(app, "KEY_RENNORIO_TYPE"));
        assertEquals("2026-03-01", BasePrefs.getString(app, "KEY_RENNORIO_DATE"));
    }

    /**
     * Queries the app's own export provider with the selection as the key and returns the first
     * column of the first row. It expects at least one row.
     */
    private long queryExport(String selection) {
        Cursor cursor = app.getContentResolver().query(Uri.parse("content://com.solvotia.usound.export_content_provider"), null, selection, null, null);
        cursor.moveToFirst();
        long value = cursor.getLong(0);
        cursor.close();
        return value;
    }

    @Test
    public void theResultsButtonStartsThePartnerAppWhichReadsSendTestOnce() {
        new RennorioResult(new int[][]{{25, 35, 45, 50, 60, 40, 25}, {25, 35, 45, 50, 60, 40, 25}}).save(app);
        PartnerApp.install(app, 41);
        MainActivity main = openMainScreen();
        ((TabLayout) main.findViewById(R.id.tl_am_tabLayout)).getTabAt(1).select();
        main.findViewById(R.id.fr_b_go_to_usxs).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("co.solvotia.usoundporsamsung", started.getComponent().getPackageName());
        assertTrue(started.getBooleanExtra("return_to_usound", false));
        // send_test reads 1 the first time and 0 after that, so the partner app sees the pending
        // test once.
        assertEquals(1, queryExport("send_test"));
        assertEquals(0, queryExport("send_test"));
        assertEquals(1, queryExport("version_code"));
    }

    @Test
    public void theNoTestDialogsOnTheUawayTabOpenTheStorePageForAnOldPartnerApp() {
        new RennorioResult(new int[][]{{25, 35, 45, 50, 60, 40, 25}, {25, 35, 45, 50, 60, 40, 25}}).save(app);
        // Version code 40 instead of 41 leads the main screen to show the no-test dialog with its
        // Yes button.
        PartnerApp.install(app, 40);
        Robolectric.buildActivity(TestRegistrationActivity.class).setup();
        MainActivity main = openMainScreen();
        // Yes on that dialog starts the store app on the partner package's details page.
        ShadowDialog.getLatestDialog().findViewById(R.id.ddh_b_yes).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=co.solvotia.usoundporsamsung", store.getDataString());
        // standard_hearing is set to "displayed" after that dialog.
        assertEquals("displayed", BasePrefs.getString(app, "standard_hearing"));

        // An app updated from a version that stored no update check asks through the new-version dialog.
        BasePrefs.putString(app, "updated_app", "");
        // A nonzero last-update time for the app's own package, together with the pref cleared
        // above, makes the next start count as an update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = 1000;
        Robolectric.buildActivity(TestRegistrationActivity.class).setup();
        main = openMainScreen();
        // Accepting the new-version dialog also opens the store app.
        ShadowDialog.getLatestDialog().findViewById(R.id.dnv_b_accept).performClick();
        assertEquals("com.android.vending", shadowOf(main).getNextStartedActivity().getPackage());
    }
}
