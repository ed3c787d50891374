package app.di;

import app.compose.screens.MapBuilder;

import app.support.EntryChecks;

import collect.CompactMap;
import collect.DuplicateEntry;

import java.util.Map;

import providers.ProviderMap;

/**
 * Holds one provider per view model, keyed by the same names as
 * ActivityComponentImpl.getViewModelKeys.
 */
public final class ViewModelComponentImpl extends ViewModelComponentBase {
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

    /**
     * Provider fields stay null until ViewModelComponentImpl is filled in by
     * ViewModelComponentBuilderImpl.build.
     */
    public ViewModelComponentImpl() {
    }

    @Override
    public final Map getHiltViewModelAssistedMap() {
        // No assisted view models, so this is always the empty map.
        CompactMap map = CompactMap.EMPTY;
        return map;
    }

    @Override
    public final Map getHiltViewModelMap() {
        // Ten entries at two array slots each, hence 20 below.
        EntryChecks.checkNonNegative(10, "expectedSize");
        MapBuilder builder = new MapBuilder();
        builder.entries = new Object[20];
        builder.count = 0;
        // Provider N goes with the Nth key. Reordering keys or providers pairs a view model with
        // the wrong provider.
        builder.put(this.viewModelProvider0, "g5.a");
        builder.put(this.viewModelProvider1, "h5.m");
        builder.put(this.viewModelProvider2, "j5.g");
        builder.put(this.viewModelProvider3, "i5.y");
        builder.put(this.viewModelProvider4, "k5.N");
        builder.put(this.viewModelProvider5, "l5.u0");
        builder.put(this.viewModelProvider6, "m5.t");
        builder.put(this.viewModelProvider7, "n5.f0");
        builder.put(this.viewModelProvider8, "o5.M");
        builder.put(this.viewModelProvider9, "p5.H");
        // A repeated key is recorded on the builder, not thrown by put. It is checked before and
        // again after create.
        DuplicateEntry duplicate = (DuplicateEntry) builder.duplicateKey;
        if (duplicate != null) {
            throw duplicate.asException();
        }
        CompactMap map = CompactMap.create(builder.count, (Object[]) builder.entries, builder);
        DuplicateEntry duplicate2 = (DuplicateEntry) builder.duplicateKey;
        if (duplicate2 == null) {
            return new ProviderMap(map);
        }
        throw duplicate2.asException();
    }
}
