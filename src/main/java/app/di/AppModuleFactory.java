package app.di;

import app.tordanex.TordaNexFacade;
import e.a.d_2;

/**
 * Factory that obtains the {@link TordaNexFacade} from a {@link ComponentAccessor}.
 */
public final class AppModuleFactory implements e.a.b_2<TordaNexFacade> {
    private final ComponentAccessor module;

    public AppModuleFactory(ComponentAccessor module) {
        this.module = module;
    }

    public static AppModuleFactory create(ComponentAccessor module) {
        return new AppModuleFactory(module);
    }

    public static TordaNexFacade provideService(ComponentAccessor module) {
        TordaNexFacade service = module.getComponent();
        d_2.a(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    @Override
    public TordaNexFacade get() {
        return provideService(module);
    }
}
