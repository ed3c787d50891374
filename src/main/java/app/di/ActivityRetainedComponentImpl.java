package app.di;

import app.compose.screens.EntryLoader;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import providers.ComponentProvider;
import providers.Memoizer;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ComponentProvider lifecycleProvider;
    public final ActivityRetainedComponentImpl activityRetainedCImpl = this;
    public final SingletonComponentImpl singletonCImpl;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonCImpl = singletonComponentImpl;
        // Memoized so getActivityRetainedLifecycle hands back the same lifecycle for the life of
        // this component.
        this.lifecycleProvider = Memoizer.memoize(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        // Each activity builder receives this retained component and the shared singleton.
        return new EntryLoader(this.singletonCImpl, this.activityRetainedCImpl);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) this.lifecycleProvider.get();
    }
}
