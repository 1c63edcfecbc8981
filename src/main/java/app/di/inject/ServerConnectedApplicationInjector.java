package app.di.inject;

import com.solvotia.usound.analytic.ServerConnectedApplication;

/**
 * Injects a TordaNexFacade into a ServerConnectedApplication.
 */
public interface ServerConnectedApplicationInjector {
    /**
     * Injects dependencies into the given application.
     *
     * @param application ServerConnectedApplication object to be injected
     */
    void inject(ServerConnectedApplication application);
}
