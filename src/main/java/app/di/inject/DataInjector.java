package app.di.inject;

import app.viewmodel.MainViewModel;

/**
 * Injects a TordaNexFacade into a MainViewModel.
 */
public interface DataInjector {
    /**
     * Injects dependencies into the given view model.
     *
     * @param viewModel The associated ViewModel object to be injected
     */
    void inject(MainViewModel viewModel);
}
