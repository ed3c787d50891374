package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

import collect.FixedSet;
import collect.SetBase;

import holders.ArrayHolder;

import resources.ResourceUtils;

import providers.ComponentProvider;
import providers.LazyProvider;

import services.IndexedHolder;

/**
 * Application-wide component. Holds one provider per id from 0 to 29.
 */
public final class SingletonComponentImpl extends SingletonComponentBase {
    public final SingletonComponentImpl singletonCImpl = this;
    public final ApplicationContextModule applicationContextModule;
    public final ComponentProvider singletonProvider0;
    public final ComponentProvider singletonProvider1;
    public final ComponentProvider singletonProvider10;
    public final ComponentProvider singletonProvider11;
    public final ComponentProvider singletonProvider12;
    public final ComponentProvider singletonProvider13;
    public final ComponentProvider singletonProvider14;
    public final ComponentProvider singletonProvider15;
    public final ComponentProvider singletonProvider16;
    public final ComponentProvider singletonProvider17;
    public final ComponentProvider singletonProvider18;
    public final ComponentProvider singletonProvider19;
    public final ComponentProvider singletonProvider2;
    public final ComponentProvider singletonProvider20;
    public final ComponentProvider singletonProvider21;
    public final ComponentProvider singletonProvider22;
    public final ComponentProvider singletonProvider23;
    public final ComponentProvider singletonProvider24;
    public final ComponentProvider singletonProvider25;
    public final ComponentProvider singletonProvider26;
    public final ComponentProvider singletonProvider27;
    public final ComponentProvider singletonProvider28;
    public final ComponentProvider singletonProvider29;
    public final ComponentProvider singletonProvider3;
    public final ComponentProvider singletonProvider4;
    public final ComponentProvider singletonProvider5;
    public final ComponentProvider singletonProvider6;
    public final ComponentProvider singletonProvider7;
    public final ComponentProvider singletonProvider8;
    public final ComponentProvider singletonProvider9;

    /**
     * Providers are only created here and none is called, so nothing is constructed yet.
     */
    public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // Creation order below is not numeric. Each field must receive the provider built for its
        // own id, because callers read the fields directly. For example, the app uses 0, 4, 9, 11,
        // 12 and 14, and MainActivity uses 16.
        ComponentProvider provider2 = ResourceUtils.cachedProvider(this, 2);
        this.singletonProvider2 = provider2;
        ComponentProvider provider4 = ResourceUtils.cachedProvider(this, 4);
        this.singletonProvider4 = provider4;
        ComponentProvider provider3 = ResourceUtils.cachedProvider(this, 3);
        this.singletonProvider3 = provider3;
        ComponentProvider provider5 = ResourceUtils.cachedProvider(this, 5);
        this.singletonProvider5 = provider5;
        ComponentProvider provider7 = ResourceUtils.cachedProvider(this, 7);
        this.singletonProvider7 = provider7;
        ComponentProvider provider6 = ResourceUtils.cachedProvider(this, 6);
        this.singletonProvider6 = provider6;
        ComponentProvider provider8 = ResourceUtils.cachedProvider(this, 8);
        this.singletonProvider8 = provider8;
        ComponentProvider provider1 = ResourceUtils.cachedProvider(this, 1);
        this.singletonProvider1 = provider1;
        ComponentProvider provider0 = ResourceUtils.cachedProvider(this, 0);
        this.singletonProvider0 = provider0;
        ComponentProvider provider10 = ResourceUtils.cachedProvider(this, 10);
        this.singletonProvider10 = provider10;
        ComponentProvider provider9 = ResourceUtils.cachedProvider(this, 9);
        this.singletonProvider9 = provider9;
        ComponentProvider provider11 = ResourceUtils.cachedProvider(this, 11);
        this.singletonProvider11 = provider11;
        ComponentProvider provider13 = ResourceUtils.cachedProvider(this, 13);
        this.singletonProvider13 = provider13;
        // Ids 12 and 14 are not built through cachedProvider. Each is a LazyProvider whose
        // instance starts as the UNINITIALIZED marker, with a SwitchingProvider as delegate.
        SwitchingProvider switchingProvider = new SwitchingProvider(this, 12, 0);
        // One marker object is shared by both lazy providers.
        Object obj = LazyProvider.UNINITIALIZED;
        LazyProvider lazyProvider = new LazyProvider();
        lazyProvider.instance = obj;
        lazyProvider.delegate = switchingProvider;
        // Read by HiltApplicationBase as the BackupWorker entry of the worker map.
        this.singletonProvider12 = lazyProvider;
        ComponentProvider provider15 = ResourceUtils.cachedProvider(this, 15);
        this.singletonProvider15 = provider15;
        SwitchingProvider switchingProvider2 = new SwitchingProvider(this, 14, 0);
        LazyProvider lazyProvider2 = new LazyProvider();
        lazyProvider2.instance = obj;
        lazyProvider2.delegate = switchingProvider2;
        // Read by HiltApplicationBase as the ReminderWorker entry of the worker map.
        this.singletonProvider14 = lazyProvider2;
        ComponentProvider provider16 = ResourceUtils.cachedProvider(this, 16);
        this.singletonProvider16 = provider16;
        ComponentProvider provider17 = ResourceUtils.cachedProvider(this, 17);
        this.singletonProvider17 = provider17;
        ComponentProvider provider19 = ResourceUtils.cachedProvider(this, 19);
        this.singletonProvider19 = provider19;
        ComponentProvider provider20 = ResourceUtils.cachedProvider(this, 20);
        this.singletonProvider20 = provider20;
        ComponentProvider provider18 = ResourceUtils.cachedProvider(this, 18);
        this.singletonProvider18 = provider18;
        ComponentProvider provider22 = ResourceUtils.cachedProvider(this, 22);
        this.singletonProvider22 = provider22;
        ComponentProvider provider21 = ResourceUtils.cachedProvider(this, 21);
        this.singletonProvider21 = provider21;
        ComponentProvider provider23 = ResourceUtils.cachedProvider(this, 23);
        this.singletonProvider23 = provider23;
        ComponentProvider provider25 = ResourceUtils.cachedProvider(this, 25);
        this.singletonProvider25 = provider25;
        ComponentProvider provider26 = ResourceUtils.cachedProvider(this, 26);
        this.singletonProvider26 = provider26;
        ComponentProvider provider24 = ResourceUtils.cachedProvider(this, 24);
        this.singletonProvider24 = provider24;
        ComponentProvider provider28 = ResourceUtils.cachedProvider(this, 28);
        this.singletonProvider28 = provider28;
        ComponentProvider provider27 = ResourceUtils.cachedProvider(this, 27);
        this.singletonProvider27 = provider27;
        ComponentProvider provider29 = ResourceUtils.cachedProvider(this, 29);
        this.singletonProvider29 = provider29;
    }

    @Override
    public final Set getDisableFragmentGetContextFix() {
        int i = SetBase.marker;
        // No fragment context-fix flags are set, so the set is always empty.
        return FixedSet.EMPTY;
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new retained-component builder on every call.
        return new ArrayHolder(this.singletonCImpl);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        return new IndexedHolder(10, false);
    }
}
