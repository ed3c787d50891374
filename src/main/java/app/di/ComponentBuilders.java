/*
 * Builders that Hilt's internal builder interfaces use to create child components. Each builder
 * takes one required instance through a setter that rejects null, and that setter must be called
 * before build. build checks the instance was set, throwing IllegalStateException if not. It then
 * creates the child from the parent components given to the builder's constructor. The parents
 * chain from singleton to activity-retained to activity to fragment. The service and view builders
 * hold no parent.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * The component builders the generated components hand out, one per child component. Each checks
 * its required instance before building, as the generated builders do.
 */
final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    /**
     * This singleton component is passed unchanged into every retained component this builder
     * creates.
     */
    private final SingletonComponentImpl singletonCImpl;
    private SavedStateHandleHolder savedStateHandleHolder;

    ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // checkNotNull throws NullPointerException on a null holder, so a stored value is never
        // null.
        this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // build fails here unless savedStateHandleHolder was called first.
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        // The retained component receives only the singleton parent.
        return new ActivityRetainedComponentImpl(singletonCImpl);
    }
}

/**
 * Holds both ancestors and passes them into each activity component it builds.
 */
final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;
    private final ActivityRetainedComponentImpl activityRetainedCImpl;
    private Activity activity;

    ActivityComponentBuilderImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Throws IllegalStateException when activity was never set.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(singletonCImpl, activityRetainedCImpl);
    }
}

/**
 * Carries all three ancestors, so each fragment component it builds gets the singleton, retained
 * and activity components.
 */
final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;
    private final ActivityRetainedComponentImpl activityRetainedCImpl;
    private final ActivityComponentImpl activityCImpl;
    private Fragment fragment;

    FragmentComponentBuilderImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentComponentImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
}

/**
 * Needs no parent component. Each build call returns a new ServiceComponentImpl once a service has
 * been set.
 */
final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    private Service service;

    @Override
    public ServiceComponentBuilder service(Service service) {
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new ServiceComponentImpl();
    }
}

/** Builds ServiceComponentImpl, which also serves as the view components. */
final class ViewComponentBuilderImpl implements ViewComponentBuilder, ViewWithFragmentComponentBuilder {
    private View view;

    /**
     * One method implements view for both builder interfaces. Returning ViewComponentBuilderImpl
     * works because this class is a subtype of both interfaces' return types.
     */
    @Override
    public ViewComponentBuilderImpl view(View view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
    }

    /**
     * ServiceComponentImpl must satisfy the component types of both builder interfaces for this
     * single build to implement both.
     */
    @Override
    public ServiceComponentImpl build() {
        // The same check applies whichever interface the builder was reached through. A missing
        // view throws IllegalStateException.
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ServiceComponentImpl();
    }
}
