/*
 * Adapts Hilt's static factory for the activity-retained lifecycle to the Provider interface. Each
 * get calls that factory, and caching is left to the DoubleCheck wrapper in
 * ActivityRetainedComponentImpl.
 */
package app.di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import dagger.internal.Provider;

public final class ActivityRetainedLifecycleProvider implements Provider {
    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
