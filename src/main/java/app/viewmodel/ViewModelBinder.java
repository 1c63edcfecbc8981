/*
 * Assigns the facade straight into MainViewModel's public repository field, bypassing
 * DataInjectorImpl.
 */
package app.viewmodel;

import app.tordanex.TordaNexFacade;

public final class ViewModelBinder {
    public static void setRepository(MainViewModel viewModel, TordaNexFacade repository) {
        viewModel.repository = repository;
    }
}
