/*
 * Gives a ServerConnectedApplication its TordaNexFacade through
 * ApplicationRepositoryInjector.injectRepository. Unlike the other injectors, the builder creates
 * a TordaNexFacade directly as the module, and initialize hands it to
 * TordaNexFacade_Factory.create. The resulting factory is wrapped in DoubleCheck, so the facade it
 * yields is made once per injector and reused for every application injected.
 */
package app.di.inject;

import app.tordanex.TordaNexFacade;
import app.tordanex.TordaNexFacade_Factory;

import com.solvotia.usound.analytic.ApplicationRepositoryInjector;
import com.solvotia.usound.analytic.ServerConnectedApplication;

/**
 * Concrete implementation of {@link ServerConnectedApplicationInjector}.
 */
public final class ServerConnectedApplicationInjectorImpl implements ServerConnectedApplicationInjector {
    private javax.inject.Provider<TordaNexFacade> serviceProvider;

    private ServerConnectedApplicationInjectorImpl(TordaNexFacade module) {
        initialize(module);
    }

    /**
     * Builds an injector with a default module.
     */
    public static ServerConnectedApplicationInjector create() {
        return new ServerConnectedApplicationInjectorBuilder().build();
    }

    private void initialize(TordaNexFacade module) {
        // DoubleCheck keeps the first result of the factory's get, so later injections reuse that
        // object rather than asking the factory again.
        this.serviceProvider = dagger.internal.DoubleCheck.provider(TordaNexFacade_Factory.create(module));
    }

    private ServerConnectedApplication injectApplication(ServerConnectedApplication application) {
        ApplicationRepositoryInjector.injectRepository(application, serviceProvider.get());
        return application;
    }

    @Override
    public void inject(ServerConnectedApplication application) {
        injectApplication(application);
    }

    /**
     * Builds the injector, creating a new module when none was set.
     */
    public static final class ServerConnectedApplicationInjectorBuilder {
        private TordaNexFacade module;

        private ServerConnectedApplicationInjectorBuilder() {
        }

        public ServerConnectedApplicationInjector build() {
            // module starts null and this builder has no way to set it, so each build creates a
            // fresh TordaNexFacade.
            if (module == null) {
                this.module = new TordaNexFacade();
            }
            return new ServerConnectedApplicationInjectorImpl(module);
        }
    }
}
