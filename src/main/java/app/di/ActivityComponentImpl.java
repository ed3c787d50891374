/*
 * Serves as the per-activity component. It keeps the singleton and activity-retained components it
 * was built from and passes them to each builder it creates. getViewModelKeys lists the view-model
 * class names this graph knows. getHiltInternalFactoryFactory pairs that key set with a fresh
 * ViewModelComponentBuilderImpl, so Hilt's default view-model factory can tell which view models
 * to create through the view-model component.
 */
package app.di;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;


public final class ActivityComponentImpl extends ActivityComponentBase {
    /**
     * Self reference, passed to fragment builders as their activity component.
     */
    public final ActivityComponentImpl activityCImpl = this;
    public final ActivityRetainedComponentImpl activityRetainedCImpl;
    public final SingletonComponentImpl singletonCImpl;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonCImpl = singletonComponentImpl;
        this.activityRetainedCImpl = activityRetainedComponentImpl;
    }

    @Override
    public final Map getViewModelKeys() {
        // Keys are fully qualified class names and each maps to TRUE, so the map works as a set.
        // These ten keys match, in the same order, the ten entries of
        // ViewModelComponentImpl.getHiltViewModelMap, so adding a view model means adding it in
        // both places.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(10);
        Boolean bool = Boolean.TRUE;
        builder.put("app.budget2.BudgetViewModel", bool);
        builder.put("app.budget.ui2.BudgetViewModel", bool);
        builder.put("app.onboarding.OnboardingViewModel", bool);
        builder.put("advisor.ui.InsightViewModel", bool);
        builder.put("app.settings2.OnboardingViewModel", bool);
        builder.put("app.diary.ui.PurchaseLogViewModel", bool);
        builder.put("app.budget.ui.SettingsViewModel", bool);
        builder.put("app.paywall.PaywallViewModel", bool);
        builder.put("app.settings3.SettingsViewModel", bool);
        builder.put("p5.H", bool);
        // buildOrThrow fails on a repeated key.
        return LazyClassKeyMap.of(builder.buildOrThrow());
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new fragment builder wired to all three parent components.
        return new FragmentComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Nothing is cached here: every call rebuilds the key map and creates a new view-model
        // builder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl));
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl);
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // The view builder is given no parent component.
        return new ViewComponentBuilderImpl();
    }
}
