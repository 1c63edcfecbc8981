/*
 * Supplies a TordaNexFacade by asking the held ComponentAccessor for its component on every get
 * call; any caching is left to a wrapper such as the DoubleCheck used by the injectors.
 */
package app.di;

import app.tordanex.TordaNexFacade;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory that obtains the {@link TordaNexFacade} from a {@link ComponentAccessor}.
 */
public final class AppModuleFactory implements Factory<TordaNexFacade> {
    private final ComponentAccessor module;

    public AppModuleFactory(ComponentAccessor module) {
        this.module = module;
    }

    public static AppModuleFactory create(ComponentAccessor module) {
        return new AppModuleFactory(module);
    }

    public static TordaNexFacade provideService(ComponentAccessor module) {
        TordaNexFacade service = module.getComponent();
        // A null from getComponent becomes a NullPointerException with this message instead of
        // reaching the injection target.
        Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    @Override
    public TordaNexFacade get() {
        return provideService(module);
    }
}
