/*
 * Stand-in for the partner hearing-test app (package co.solvotia.usoundporsamsung), which cannot be
 * had here: its content provider under co.solvotia.usoundporsamsung.export_content_provider. A
 * query with the selection "version_code" answers the version code the package manager holds for
 * the partner package; any other query answers the JSON rows handed to serve(), one per row in
 * column 0 (the app reads row 0 as the user info and row 1 as the test record). Register it with
 * the partner package (PackageInfo with this provider) and Robolectric.buildContentProvider(...)
 * .create(providerInfo).
 */
package co.solvotia.usoundporsamsung;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class PartnerExportProvider extends ContentProvider {

    public static final String PACKAGE = "co.solvotia.usoundporsamsung";
    public static final String AUTHORITY = PACKAGE + ".export_content_provider";

    private static volatile String[] rows = new String[0];

    /** Sets the JSON rows the provider serves: the user info, then the test record. */
    public static void serve(String... json) {
        rows = json;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("version_code".equals(selection)) {
            MatrixCursor version = new MatrixCursor(new String[]{"version_code"});
            try {
                version.addRow(new Object[]{getContext().getPackageManager().getPackageInfo(PACKAGE, 0).getLongVersionCode()});
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            return version;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"json"});
        for (String row : rows) {
            cursor.addRow(new Object[]{row});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
