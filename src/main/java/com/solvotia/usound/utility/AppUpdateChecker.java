/*
 * Tells whether the installed package has been updated since it was first installed, through one
 * shared instance.
 */
package com.solvotia.usound.utility;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUpdateChecker {
    public static final AppUpdateChecker instance = new AppUpdateChecker();

    private AppUpdateChecker() {
    }

    public final boolean isAppUpdated(Context context) {
        try {
            // Equal install and update times mean the original install is still in place, and a
            // failed package lookup counts as updated.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime != context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }
}
