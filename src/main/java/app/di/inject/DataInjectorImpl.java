/*
 * Hands a TordaNexFacade to a MainViewModel through ViewModelBinder.setRepository. The builder
 * supplies a ComponentAccessor, and initialize wraps an AppModuleFactory over it in DoubleCheck.
 * Each inject call takes the facade from that provider, so one injector gives the same facade to
 * every view model it injects.
 */
package app.di.inject;

import app.di.AppModuleFactory;
import app.di.ComponentAccessor;
import app.tordanex.TordaNexFacade;
import app.viewmodel.MainViewModel;
import app.viewmodel.ViewModelBinder;

/**
 * Concrete implementation of {@link DataInjector}.
 */
public final class DataInjectorImpl implements DataInjector {
    private javax.inject.Provider<TordaNexFacade> dataProvider;

    private DataInjectorImpl(ComponentAccessor module) {
        initialize(module);
    }

    /**
     * Builds an injector with a default module.
     */
    public static DataInjector create() {
        return new DataInjectorBuilder().build();
    }

    private void initialize(ComponentAccessor module) {
        // DoubleCheck runs the factory at most once per injector and caches the result, so
        // getComponent is only asked on the first injection.
        this.dataProvider = dagger.internal.DoubleCheck.provider(AppModuleFactory.create(module));
    }

    private MainViewModel injectData(MainViewModel viewModel) {
        ViewModelBinder.setRepository(viewModel, dataProvider.get());
        return viewModel;
    }

    @Override
    public void inject(MainViewModel viewModel) {
        injectData(viewModel);
    }

    /**
     * Builds the injector, creating a new module when none was set.
     */
    public static final class DataInjectorBuilder {
        private ComponentAccessor module;

        private DataInjectorBuilder() {
        }

        public DataInjector build() {
            if (module == null) {
                this.module = new ComponentAccessor();
            }
            return new DataInjectorImpl(module);
        }
    }
}
