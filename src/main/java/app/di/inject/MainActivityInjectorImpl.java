/*
 * Gives a MainActivity its TordaNexFacade through ActivityRepositoryInjector.injectRepository.
 * create runs the builder, which supplies a new ComponentAccessor, and initialize wraps an
 * AppModuleFactory over it in DoubleCheck. inject reads the facade from that provider, so repeated
 * injections through one injector share a single facade.
 */
package app.di.inject;

import app.di.AppModuleFactory;
import app.di.ComponentAccessor;
import app.tordanex.TordaNexFacade;

import com.solvotia.usound.activity.ActivityRepositoryInjector;
import com.solvotia.usound.activity.MainActivity;

/**
 * Concrete implementation of {@link MainActivityInjector}.
 */
public final class MainActivityInjectorImpl implements MainActivityInjector {
    private javax.inject.Provider<TordaNexFacade> serviceProvider;

    private MainActivityInjectorImpl(ComponentAccessor module) {
        initialize(module);
    }

    /**
     * Builds an injector with a default module.
     */
    public static MainActivityInjector create() {
        return new MainActivityInjectorBuilder().build();
    }

    private void initialize(ComponentAccessor module) {
        // DoubleCheck caches the factory's first result, so getComponent runs once per injector
        // however many activities are injected.
        this.serviceProvider = dagger.internal.DoubleCheck.provider(AppModuleFactory.create(module));
    }

    private MainActivity injectActivity(MainActivity activity) {
        ActivityRepositoryInjector.injectRepository(activity, serviceProvider.get());
        return activity;
    }

    @Override
    public void inject(MainActivity mainActivity) {
        injectActivity(mainActivity);
    }

    /**
     * Builds the injector, creating a new module when none was set.
     */
    public static final class MainActivityInjectorBuilder {
        private ComponentAccessor module;

        private MainActivityInjectorBuilder() {
        }

        public MainActivityInjector build() {
            // module is never set on this builder before build, so each injector gets its own new
            // ComponentAccessor.
            if (module == null) {
                this.module = new ComponentAccessor();
            }
            return new MainActivityInjectorImpl(module);
        }
    }
}
