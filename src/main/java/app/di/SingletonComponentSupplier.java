/*
 * Supplies the Hilt application-level component. Each get() call wraps the stored Application in
 * an ApplicationContextModule and builds a new SingletonComponentImpl from it, so keeping that
 * result is left to the caller.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Creates the application's singleton component the first time ApplicationComponentManager asks.
 */
public final class SingletonComponentSupplier implements ComponentSupplier {
    private final Application application;

    public SingletonComponentSupplier(Application application) {
        this.application = application;
    }

    @Override
    public Object get() {
        return new SingletonComponentImpl(new ApplicationContextModule(application));
    }
}
