/*
 * Registers the partner hearing-test app in Robolectric's package manager, so the app under test
 * can find it by package, version code, launcher activity and content provider. install builds the
 * package and provider records and links the provider to the package's application info. It then
 * adds a MAIN/LAUNCHER filter, hands the JSON rows to the provider class and creates the provider
 * under its authority. With no rows, it stands for a partner app that has nothing to export.
 */
package com.solvotia.usound;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

import co.solvotia.usoundporsamsung.PartnerExportProvider;

/**
 * Installs the partner hearing-test app stand-in: its package at the given version code with a
 * launcher activity, and its export provider serving the given JSON rows (user info, test record).
 */
public final class PartnerApp {

    /**
     * Only the static install is used, so no instance is ever made.
     */
    private PartnerApp() {
    }

    public static void install(Context context, long versionCode, String... jsonRows) {
        String pkg = PartnerExportProvider.PACKAGE;
        ProviderInfo provider = new ProviderInfo();
        provider.authority = PartnerExportProvider.AUTHORITY;
        provider.packageName = pkg;
        provider.name = PartnerExportProvider.class.getName();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The provider shares the package's application info, so both records name the same
        // package.
        provider.applicationInfo = info.applicationInfo;
        info.providers = new ProviderInfo[]{provider};
        shadowOf(context.getPackageManager()).installPackage(info);

        ComponentName launcher = new ComponentName(pkg, pkg + ".LauncherActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity and its MAIN/LAUNCHER filter let a launch-intent lookup for the package
        // resolve to it.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        PartnerExportProvider.serve(jsonRows);
        // Building the provider with this ProviderInfo registers it under the partner authority,
        // so the app's content queries reach it.
        Robolectric.buildContentProvider(PartnerExportProvider.class).create(provider);
    }
}
