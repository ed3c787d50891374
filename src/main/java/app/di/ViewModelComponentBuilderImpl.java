/*
 * Builds a ViewModelComponentImpl for one view model. The two setters receive the SavedStateHandle
 * and the ViewModelLifecycle. build then checks that both were set and gives the new component ten
 * SwitchingProviders tied to the singleton component. ActivityComponentImpl creates a new builder
 * of this type on each request, so builders are not shared.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import dagger.internal.Preconditions;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        // The constructor stores only the singleton component, which is the single component that
        // build passes on.
        this.singletonComponent = singletonComponentImpl;
    }

    @Override
    public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        // Calling getClass on a null argument throws NullPointerException, so null is rejected
        // when the setter is called rather than later in build.
        viewModelLifecycle.getClass();
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    @Override
    public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        handle.getClass();
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public final ViewModelComponent build() {
        // build throws if either setter was never called. Calling a setter twice simply replaces
        // the earlier value.
        Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
        // Each build returns a distinct component with its own set of providers.
        ViewModelComponentImpl viewModelComponentImpl = new ViewModelComponentImpl();
        // Ids 0 to 9 with third argument 1. Each id lines up with the map entry of the same
        // position in getHiltViewModelMap, from app.budget2.BudgetViewModel at 0 to p5.H at 9.
        // These providers are not wrapped in DoubleCheck, so no caching happens at this level.
        viewModelComponentImpl.viewModelProvider0 = new SwitchingProvider(this.singletonComponent, 0, 1);
        viewModelComponentImpl.viewModelProvider1 = new SwitchingProvider(this.singletonComponent, 1, 1);
        viewModelComponentImpl.viewModelProvider2 = new SwitchingProvider(this.singletonComponent, 2, 1);
        viewModelComponentImpl.viewModelProvider3 = new SwitchingProvider(this.singletonComponent, 3, 1);
        viewModelComponentImpl.viewModelProvider4 = new SwitchingProvider(this.singletonComponent, 4, 1);
        viewModelComponentImpl.viewModelProvider5 = new SwitchingProvider(this.singletonComponent, 5, 1);
        viewModelComponentImpl.viewModelProvider6 = new SwitchingProvider(this.singletonComponent, 6, 1);
        viewModelComponentImpl.viewModelProvider7 = new SwitchingProvider(this.singletonComponent, 7, 1);
        viewModelComponentImpl.viewModelProvider8 = new SwitchingProvider(this.singletonComponent, 8, 1);
        viewModelComponentImpl.viewModelProvider9 = new SwitchingProvider(this.singletonComponent, 9, 1);
        return viewModelComponentImpl;
    }
}
