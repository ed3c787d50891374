package app.di;

import app.compose.screens.MapBuilder;

import app.holder.MultiHolder;

import app.support.EntryChecks;

import collect.CompactMap;
import collect.DuplicateEntry;

import com.google.android.gms.internal.ads.qd;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import providers.ProviderMap;

/**
 * Activity-scoped component. It holds its parent components so child builders can be handed all
 * three.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {
    public final ActivityComponentImpl activityCImpl = this;
    public final ActivityRetainedComponentImpl activityRetainedCImpl;
    public final SingletonComponentImpl singletonCImpl;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityRetainedComponentImpl activityRetainedComponentImpl) {
        this.singletonCImpl = singletonComponentImpl;
        this.activityRetainedCImpl = activityRetainedComponentImpl;
    }

    @Override
    public final Map getViewModelKeys() {
        // Ten entries at two array slots each, hence 20 below.
        EntryChecks.checkNonNegative(10, "expectedSize");
        MapBuilder builder = new MapBuilder();
        builder.entries = new Object[20];
        builder.count = 0;
        Boolean bool = Boolean.TRUE;
        // These keys must stay identical to those in ViewModelComponentImpl.getHiltViewModelMap.
        // The value only marks presence.
        builder.put(bool, "g5.a");
        builder.put(bool, "h5.m");
        builder.put(bool, "j5.g");
        builder.put(bool, "i5.y");
        builder.put(bool, "k5.N");
        builder.put(bool, "l5.u0");
        builder.put(bool, "m5.t");
        builder.put(bool, "n5.f0");
        builder.put(bool, "o5.M");
        builder.put(bool, "p5.H");
        // A repeated key is recorded on the builder rather than thrown at put time, so it is
        // checked before building.
        DuplicateEntry duplicate = (DuplicateEntry) builder.duplicateKey;
        if (duplicate != null) {
            throw duplicate.asException();
        }
        CompactMap map = CompactMap.create(builder.count, (Object[]) builder.entries, builder);
        // create also receives the builder and may record a duplicate, so the check runs again.
        DuplicateEntry duplicate2 = (DuplicateEntry) builder.duplicateKey;
        if (duplicate2 == null) {
            return new ProviderMap(map);
        }
        throw duplicate2.asException();
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        return new qd(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a fresh key map and a new view model builder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl));
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(this.singletonCImpl, this.activityRetainedCImpl);
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        return new MultiHolder(9, false);
    }
}
