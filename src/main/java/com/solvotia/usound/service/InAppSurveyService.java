/*
 * Bound service whose binder has no methods, so binding gives clients only a connection to the
 * running service.
 */
package com.solvotia.usound.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public final class InAppSurveyService extends Service {

    public final class SurveyBinder extends Binder {

    }

    private final SurveyBinder binder = new SurveyBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind rather than onBind when clients bind again
        // after all have unbound.
        return true;
    }
}
