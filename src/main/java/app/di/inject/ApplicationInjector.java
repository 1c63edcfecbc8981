package app.di.inject;

import app.tordanex.TordaNexFacade;

/**
 * Injects dependencies into a TordaNexFacade.
 */
public interface ApplicationInjector {
    /**
     * Injects dependencies into the given service.
     *
     * @param service TordaNexFacade object to be injected
     */
    void inject(TordaNexFacade service);
}
