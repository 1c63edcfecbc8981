/*
 * Content provider that lets another app ask one of two questions through the selection argument
 * of query. With send_test, query returns a one-column cursor holding 1 or 0 for the send_test
 * preference and then resets that preference to false, so each true value is reported once. With
 * version_code, it returns this app's long version code. Insert, update, delete and getType do
 * nothing, and any other URI or selection yields null.
 */
package com.solvotia.usound.importexport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;

import com.solvotia.usound.R;

public final class ExportContentProvider extends ContentProvider {
    private SharedPreferences prefs;
    private final String sendTestKey = "send_test";
    private final String versionCodeKey = "version_code";
    /**
     * Default URI, replaced in onCreate by the string resource when a context is available.
     */
    private Uri providerUri = Uri.parse("content://com.solvotia.usound.export_content_provider");

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        Context c = getContext();
        if (c != null) {
            providerUri = Uri.parse(c.getString(R.string.export_content_provider_uri));
            prefs = c.getSharedPreferences("sharedPrefs", Context.MODE_MULTI_PROCESS);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Both the URI and the selection must match, and the selection string alone decides which
        // answer is built.
        if ((uri.equals(providerUri) || uri.toString().replace("content://", "").equals(providerUri.toString())) && sendTestKey.equals(selection)) {
            MatrixCursor testCheck = new MatrixCursor(new String[]{"setTest"});
            SharedPreferences currentPrefs = prefs;
            if (currentPrefs != null) {
                // Without preferences the cursor has its column but no rows.
                testCheck.addRow(new Integer[]{currentPrefs.getBoolean("send_test", false) ? 1 : 0});
            }
            SharedPreferences.Editor editor = currentPrefs != null ? currentPrefs.edit() : null;
            // The reset comes after the row is built, so this query still sees the stored value
            // and the next one sees false.
            SharedPreferences.Editor resetEditor = editor != null ? editor.putBoolean("send_test", false) : null;
            if(resetEditor != null) {
                resetEditor.apply();
            }

            return testCheck;
        } else if ((uri.equals(providerUri) || uri.toString().replace("content://", "").equals(providerUri.toString())) && versionCodeKey.equals(selection)) {
            MatrixCursor versionCodeCheck = new MatrixCursor(new String[]{versionCodeKey});
            Context c = getContext();
            if (c != null) {
                PackageManager pm = c.getPackageManager();
                if (pm != null) {
                    PackageInfo pInfo;
                    try {
                        pInfo = pm.getPackageInfo(c.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // A NameNotFoundException is not caught here; rethrow lets it escape
                        // unchecked.
                        throw rethrow(e);
                    }
                    if (pInfo != null) {
                        // PackageInfoCompat gives the full version code as a long, with
                        // versionCodeMajor in the upper 32 bits.
                        versionCodeCheck.addRow(new Long[]{PackageInfoCompat.getLongVersionCode(pInfo)});
                    }
                }
            }

            return versionCodeCheck;
        } else {
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
        // original exception be thrown unchanged. The return type only lets callers write throw.
        throw (T) thrown;
    }
}
