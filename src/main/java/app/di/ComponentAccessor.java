package app.di;

import android.content.Context;

import app.tordanex.TordaNexFacade;

import com.solvotia.usound.analytic.ServerConnectedApplication;

/**
 * Module that hands out the one {@link TordaNexFacade} the application holds, so every injector
 * built on it (MainActivity, MainViewModel) shares that same facade.
 */
public final class ComponentAccessor {
    /**
     * Reads the application through its context reference, which is set in its onCreate.
     */
    public TordaNexFacade getComponent() {
        Context context = ServerConnectedApplication.Companion.getAppContext().get();
        return ((ServerConnectedApplication) context).getRepository();
    }
}
