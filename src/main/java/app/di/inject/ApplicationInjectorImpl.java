/*
 * Injects a repository into a TordaNexFacade. The builder creates a UTordaNexRepository and the
 * injector keeps it. Each inject call passes it through
 * UTordaNexRepositoryModule.provideRepository and sets the result on the facade with
 * TordaNexFacade_MembersInjector.
 */
package app.di.inject;

import app.tordanex.TordaNexFacade;
import app.tordanex.TordaNexFacade_MembersInjector;
import app.tordanex.UTordaNexRepository;
import app.tordanex.UTordaNexRepositoryModule;

/**
 * Concrete implementation of {@link ApplicationInjector}.
 */
public final class ApplicationInjectorImpl implements ApplicationInjector {
    private final UTordaNexRepository module;

    private ApplicationInjectorImpl(UTordaNexRepository module) {
        this.module = module;
    }

    /**
     * Builds an injector with a default module.
     */
    public static ApplicationInjector create() {
        return new ApplicationInjectorBuilder().build();
    }

    private TordaNexFacade injectService(TordaNexFacade service) {
        // provideRepository runs again on every injection, because this injector keeps no provider
        // or cached result.
        TordaNexFacade_MembersInjector.injectUTordaNexRepository(service, UTordaNexRepositoryModule.provideRepository(module));
        return service;
    }

    @Override
    public void inject(TordaNexFacade service) {
        injectService(service);
    }

    /**
     * Builds the injector, creating a new module when none was set.
     */
    public static final class ApplicationInjectorBuilder {
        private UTordaNexRepository module;

        private ApplicationInjectorBuilder() {
        }

        public ApplicationInjector build() {
            // Nothing in this builder assigns module, so every build creates a new
            // UTordaNexRepository for its injector.
            if (module == null) {
                this.module = new UTordaNexRepository();
            }
            return new ApplicationInjectorImpl(module);
        }
    }
}
