package app.di.inject;

import com.solvotia.usound.activity.MainActivity;

/**
 * Injects dependencies into a MainActivity.
 */
public interface MainActivityInjector {
    /**
     * Injects dependencies into the given activity.
     *
     * @param mainActivity MainActivity object to inject
     */
    void inject(MainActivity mainActivity);
}
