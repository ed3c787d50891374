/*
 * Serves as the component for one view model. It holds ten SwitchingProviders set by
 * ViewModelComponentBuilderImpl and exposes them in a map keyed by view-model class name. Hilt's
 * view-model factory looks up a class name there to get the provider that builds the instance.
 */
package app.di;

import com.google.common.collect.ImmutableMap;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;


public final class ViewModelComponentImpl extends ViewModelComponentBase {
    /**
     * These fields are public and mutable because the builder assigns them after construction. If
     * getHiltViewModelMap ran before that, it would pass null values to the ImmutableMap builder,
     * which throws on null.
     */
    public SwitchingProvider viewModelProvider0;
    public SwitchingProvider viewModelProvider1;
    public SwitchingProvider viewModelProvider2;
    public SwitchingProvider viewModelProvider3;
    public SwitchingProvider viewModelProvider4;
    public SwitchingProvider viewModelProvider5;
    public SwitchingProvider viewModelProvider6;
    public SwitchingProvider viewModelProvider7;
    public SwitchingProvider viewModelProvider8;
    public SwitchingProvider viewModelProvider9;

    public ViewModelComponentImpl() {
    }

    @Override
    public final Map getHiltViewModelAssistedMap() {
        // The assisted map is empty, so no view model here is created with assisted arguments.
        return ImmutableMap.of();
    }

    @Override
    public final Map getHiltViewModelMap() {
        // Same keys, in the same order, as ActivityComponentImpl.getViewModelKeys; here each key
        // maps to its provider instead of to TRUE.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(10);
        builder.put("app.budget2.BudgetViewModel", this.viewModelProvider0);
        builder.put("app.budget.ui2.BudgetViewModel", this.viewModelProvider1);
        builder.put("app.onboarding.OnboardingViewModel", this.viewModelProvider2);
        builder.put("advisor.ui.InsightViewModel", this.viewModelProvider3);
        builder.put("app.settings2.OnboardingViewModel", this.viewModelProvider4);
        builder.put("app.diary.ui.PurchaseLogViewModel", this.viewModelProvider5);
        builder.put("app.budget.ui.SettingsViewModel", this.viewModelProvider6);
        builder.put("app.paywall.PaywallViewModel", this.viewModelProvider7);
        builder.put("app.settings3.SettingsViewModel", this.viewModelProvider8);
        builder.put("p5.H", this.viewModelProvider9);
        // buildOrThrow fails on a repeated key.
        return LazyClassKeyMap.of(builder.buildOrThrow());
    }
}
