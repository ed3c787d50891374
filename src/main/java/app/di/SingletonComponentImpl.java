/*
 * Holds every application-wide binding as a numbered provider field, singletonProvider0 through
 * singletonProvider29, each wrapping a SwitchingProvider that carries this component and the
 * matching id. The constructor only wraps providers and never calls get, so an object is built
 * when its provider is first asked for it. Other classes read these fields directly:
 * HiltApplicationBase reads ids 0, 4, 9, 11, 12 and 14, and MainActivityInjector reads 16. Child
 * components reach the same fields through the singletonCImpl reference they keep. The component
 * also creates activity-retained and service component builders and supplies an empty set for the
 * fragment getContext setting.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

import com.google.common.collect.ImmutableSet;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

public final class SingletonComponentImpl extends SingletonComponentBase {
    /**
     * Self reference, passed to child builders as their parent component.
     */
    public final SingletonComponentImpl singletonCImpl = this;
    public final ApplicationContextModule applicationContextModule;
    /**
     * Each field number equals the SwitchingProvider id assigned in the constructor; for example,
     * singletonProvider0 wraps id 0 and singletonProvider29 wraps id 29.
     */
    public final Provider singletonProvider0;
    public final Provider singletonProvider1;
    public final Provider singletonProvider10;
    public final Provider singletonProvider11;
    public final Provider singletonProvider12;
    public final Provider singletonProvider13;
    public final Provider singletonProvider14;
    public final Provider singletonProvider15;
    public final Provider singletonProvider16;
    public final Provider singletonProvider17;
    public final Provider singletonProvider18;
    public final Provider singletonProvider19;
    public final Provider singletonProvider2;
    public final Provider singletonProvider20;
    public final Provider singletonProvider21;
    public final Provider singletonProvider22;
    public final Provider singletonProvider23;
    public final Provider singletonProvider24;
    public final Provider singletonProvider25;
    public final Provider singletonProvider26;
    public final Provider singletonProvider27;
    public final Provider singletonProvider28;
    public final Provider singletonProvider29;
    public final Provider singletonProvider3;
    public final Provider singletonProvider4;
    public final Provider singletonProvider5;
    public final Provider singletonProvider6;
    public final Provider singletonProvider7;
    public final Provider singletonProvider8;
    public final Provider singletonProvider9;

    /**
     * DoubleCheck.provider and SingleCheck.provider only wrap their delegate and do not call get.
     * Because of that, the uneven assignment order (2, 4, 3, 5, 7, 6, 8, 1, 0 and so on) decides
     * no construction order.
     */
    public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // DoubleCheck uses double-checked locking: the first get runs the SwitchingProvider and
        // stores its result, concurrent first calls still end with one instance, and later gets
        // return the stored object. The third argument is 0 for all thirty singleton providers,
        // while ViewModelComponentBuilderImpl passes 1 for its ten.
        Provider provider2 = DoubleCheck.provider(new SwitchingProvider(this, 2, 0));
        this.singletonProvider2 = provider2;
        Provider provider4 = DoubleCheck.provider(new SwitchingProvider(this, 4, 0));
        this.singletonProvider4 = provider4;
        Provider provider3 = DoubleCheck.provider(new SwitchingProvider(this, 3, 0));
        this.singletonProvider3 = provider3;
        Provider provider5 = DoubleCheck.provider(new SwitchingProvider(this, 5, 0));
        this.singletonProvider5 = provider5;
        Provider provider7 = DoubleCheck.provider(new SwitchingProvider(this, 7, 0));
        this.singletonProvider7 = provider7;
        Provider provider6 = DoubleCheck.provider(new SwitchingProvider(this, 6, 0));
        this.singletonProvider6 = provider6;
        Provider provider8 = DoubleCheck.provider(new SwitchingProvider(this, 8, 0));
        this.singletonProvider8 = provider8;
        Provider provider1 = DoubleCheck.provider(new SwitchingProvider(this, 1, 0));
        this.singletonProvider1 = provider1;
        Provider provider0 = DoubleCheck.provider(new SwitchingProvider(this, 0, 0));
        this.singletonProvider0 = provider0;
        Provider provider10 = DoubleCheck.provider(new SwitchingProvider(this, 10, 0));
        this.singletonProvider10 = provider10;
        Provider provider9 = DoubleCheck.provider(new SwitchingProvider(this, 9, 0));
        this.singletonProvider9 = provider9;
        Provider provider11 = DoubleCheck.provider(new SwitchingProvider(this, 11, 0));
        this.singletonProvider11 = provider11;
        Provider provider13 = DoubleCheck.provider(new SwitchingProvider(this, 13, 0));
        this.singletonProvider13 = provider13;
        // Ids 12 and 14 are not double-checked. Each is a SingleCheck with a SwitchingProvider as
        // delegate.
        SwitchingProvider switchingProvider = new SwitchingProvider(this, 12, 0);
        // SingleCheck also stores the first result, but without locking, so two threads racing on
        // the first get may each build an instance. These two providers become the worker entries
        // in HiltApplicationBase.
        Provider lazyProvider = SingleCheck.provider(switchingProvider);
        this.singletonProvider12 = lazyProvider;
        Provider provider15 = DoubleCheck.provider(new SwitchingProvider(this, 15, 0));
        this.singletonProvider15 = provider15;
        SwitchingProvider switchingProvider2 = new SwitchingProvider(this, 14, 0);
        Provider lazyProvider2 = SingleCheck.provider(switchingProvider2);
        this.singletonProvider14 = lazyProvider2;
        // Id 16 backs MainActivity's syncSession.
        Provider provider16 = DoubleCheck.provider(new SwitchingProvider(this, 16, 0));
        this.singletonProvider16 = provider16;
        Provider provider17 = DoubleCheck.provider(new SwitchingProvider(this, 17, 0));
        this.singletonProvider17 = provider17;
        Provider provider19 = DoubleCheck.provider(new SwitchingProvider(this, 19, 0));
        this.singletonProvider19 = provider19;
        Provider provider20 = DoubleCheck.provider(new SwitchingProvider(this, 20, 0));
        this.singletonProvider20 = provider20;
        Provider provider18 = DoubleCheck.provider(new SwitchingProvider(this, 18, 0));
        this.singletonProvider18 = provider18;
        Provider provider22 = DoubleCheck.provider(new SwitchingProvider(this, 22, 0));
        this.singletonProvider22 = provider22;
        Provider provider21 = DoubleCheck.provider(new SwitchingProvider(this, 21, 0));
        this.singletonProvider21 = provider21;
        Provider provider23 = DoubleCheck.provider(new SwitchingProvider(this, 23, 0));
        this.singletonProvider23 = provider23;
        Provider provider25 = DoubleCheck.provider(new SwitchingProvider(this, 25, 0));
        this.singletonProvider25 = provider25;
        Provider provider26 = DoubleCheck.provider(new SwitchingProvider(this, 26, 0));
        this.singletonProvider26 = provider26;
        Provider provider24 = DoubleCheck.provider(new SwitchingProvider(this, 24, 0));
        this.singletonProvider24 = provider24;
        Provider provider28 = DoubleCheck.provider(new SwitchingProvider(this, 28, 0));
        this.singletonProvider28 = provider28;
        Provider provider27 = DoubleCheck.provider(new SwitchingProvider(this, 27, 0));
        this.singletonProvider27 = provider27;
        Provider provider29 = DoubleCheck.provider(new SwitchingProvider(this, 29, 0));
        this.singletonProvider29 = provider29;
    }

    @Override
    public final Set getDisableFragmentGetContextFix() {
        // The set is empty, so Hilt's FragmentGetContextFix finds no value supplied by this
        // component.
        return ImmutableSet.of();
    }

    @Override
    public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder tied to this component; the same singleton reference is
        // then passed down to activity, fragment and view-model builders.
        return new ActivityRetainedComponentBuilderImpl(this.singletonCImpl);
    }

    @Override
    public final ServiceComponentBuilder serviceComponentBuilder() {
        // The service builder gets no reference to this component.
        return new ServiceComponentBuilderImpl();
    }
}
