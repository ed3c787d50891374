/*
 * Holds state that outlives a single activity instance. It keeps the singleton component and a
 * lifecycle provider, and it creates activity component builders that receive both itself and the
 * singleton component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    /**
     * Wrapped in DoubleCheck, so the first get creates the lifecycle and every later call on this
     * component returns that same object.
     */
    public final Provider lifecycleProvider;
    public final ActivityRetainedComponentImpl activityRetainedCImpl = this;
    public final SingletonComponentImpl singletonCImpl;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonCImpl = singletonComponentImpl;
        this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast is needed because the provider field is raw-typed.
        return (ActivityRetainedLifecycle) this.lifecycleProvider.get();
    }
}
