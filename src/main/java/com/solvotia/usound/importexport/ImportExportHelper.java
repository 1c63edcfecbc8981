/*
 * Exchanges user and hearing-test data with a partner app identified by one package name.
 * launchPartnerApp sets the send_test flag and starts the partner with a return_to_usound extra
 * when it is installed and its provider reports version 41 or higher. Otherwise it opens the
 * partner's Play Store page. importFromProvider reads the partner's provider: the first row holds
 * user info JSON, saved as four string preferences, and an optional second row holds a test record
 * JSON, saved as a RennorioResult with new_test_available set. Both provider reads first check
 * that the authority belongs to the partner package.
 */
package com.solvotia.usound.importexport;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import co.solvotia.uTordaNex.uSoundCore.iface.BasePrefs;
import co.solvotia.uTordaNex.uSoundCore.iface.Log;

import app.rennorio.RennorioResult;
import app.rennorio.HearingTestRecord;
import app.rennorio.UserInfo;

import com.google.gson.Gson;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

import java.lang.reflect.Type;

public final class ImportExportHelper {
    private final String partnerPackage = "co.solvotia.usoundporsamsung";
    private final String returnToAppKey = "return_to_usound";
    private final String versionCodeKey = "version_code";

    private final void importTestResults(Context context, String results) {
        // The TypeToken subclass keeps HearingTestRecord's type at runtime for Gson.
        Type testTypeT = (new ImportTestTypeToken()).getType();


        Gson gson = new Gson();
        HearingTestRecord rec = gson.fromJson(results, testTypeT);
        int[] values = rec.getResults();

        // The record's results are split into the two arrays of one RennorioResult.
        RennorioResult audioRes = new RennorioResult(new int[][]{ArraysKt.sliceArray(values, new IntRange(0, 6)),
                ArraysKt.sliceArray(values, new IntRange(7, 13))}, "T", rec.getTimestamp());
        audioRes.save(context);
        // TestRegistrationActivity.onResume turns this flag into standard_hearing usxs-test.
        BasePrefs.putBoolean(context, "new_test_available", true);
    }

    private final void importUserData(Context context, String userInfo) {
        Type userInfoT = (new UserInfoTypeToken()).getType();

        Gson gson = new Gson();

        UserInfo user = gson.fromJson(userInfo, userInfoT);

        BasePrefs.putString(context, "user_name", user.getName());
        BasePrefs.putString(context, "user_gender", user.getGender());
        // Age is stored as text, so a user aged 42 is saved as the string "42".
        BasePrefs.putString(context, "user_age", String.valueOf(user.getAge()));
        BasePrefs.putString(context, "user_email", user.getEmail());

    }

    /**
     * Returns true only when the authority is served by the partner package, so a provider under
     * that authority owned by another package is never queried.
     */
    private boolean isPartnerProvider(Context context, Uri uri) {
        PackageManager pm = context.getPackageManager();
        if (pm == null || uri.getAuthority() == null) return false;
        ProviderInfo info = pm.resolveContentProvider(uri.getAuthority(), 0);
        return info != null && this.partnerPackage.equals(info.packageName);
    }

    private final boolean hasMinimumVersion(Context context) {
        ContentResolver cr = context.getContentResolver();

        Uri providerUri = Uri.parse("content://co.solvotia.usoundporsamsung.export_content_provider");
        if (!isPartnerProvider(context, providerUri)) return false;

        // version_code is passed as the selection, the form ExportContentProvider.query answers
        // with a version code.
        Cursor cur = cr.query(providerUri, null, this.versionCodeKey, null, null);
        if (cur != null) {
            long vCode = 0L;

            try {
                // An empty cursor or a read error leaves vCode at 0, which fails the check. A code
                // of 40 fails and 41 passes.
                if (cur.moveToFirst()) {
                    vCode = cur.getLong(0);
                }
            } catch (Exception ignored) {}

            cur.close();
            return vCode >= 41;
        } else {
            return false;
        }
    }

    public final void launchPartnerApp(Context context) {
        // The flag is set before the launch decision, so it stays true even when the Play Store
        // opens instead.
        BasePrefs.putBoolean(context, "send_test", true);

        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(this.partnerPackage);
        // hasMinimumVersion is queried only when a launch intent exists.
        if (launchIntent != null && hasMinimumVersion(context)) {
            Bundle data = new Bundle();
            data.putBoolean(this.returnToAppKey, true);

            context.startActivity(launchIntent.putExtras(data));
        } else {
            openPlayStore(context);
        }

    }

    public final void openPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=co.solvotia.usoundporsamsung"));
        // The package is set to com.android.vending so the link is handled by the Play Store app
        // rather than a browser.
        intent.setPackage("com.android.vending");

        context.startActivity(intent);
    }

    public final void importFromProvider(Context context) {
        ContentResolver cr = context.getContentResolver();

        Uri providerUri = Uri.parse("content://co.solvotia.usoundporsamsung.export_content_provider");
        if (!isPartnerProvider(context, providerUri)) return;

        // This query has no selection and expects user info in the first row and test results in
        // the second, each as JSON in column 0.
        Cursor cur = cr.query(providerUri, null, null, null, null);

        if(cur == null) return;

        Log.i("CONTENT_PROVIDER_CHECK", "cursor ok");
        if (cur.moveToFirst()) {
            String userData = cur.getString(0);
            importUserData(context, userData);
            if(cur.moveToNext()) {
                String testData = cur.getString(0);
                importTestResults(context, testData);
            }
        }

        cur.close();
    }
}
