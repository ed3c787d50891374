/*
 * Registered as a context listener on MainActivity. When called, it reads the activity component,
 * reaches the singleton component behind it, and sets the activity's syncSession from a singleton
 * provider.
 */
package app.di;

import android.content.Context;

import app.entitlement.SyncSession;

import com.obrotec.app.MainActivity;

import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

// Injects MainActivity's fields once, the first time its context becomes available.
public final class MainActivityInjector implements OnContextAvailableListener {
    public final MainActivity activity;

    public MainActivityInjector(MainActivity activity) { this.activity = activity; }

    @Override
    public final void onContextAvailable(Context context) {
        MainActivity act = activity;
        // The activity's own injected flag turns a second callback into a no-op.
        if (!act.injected) {
            act.injected = true;
            ActivityInjectionPoint injectionPoint = (ActivityInjectionPoint) act.generatedComponent();
            MainActivity unsafe = (MainActivity) UnsafeCasts.unsafeCast(act);
            // The activity component is cast to its concrete type so singleton providers can be
            // read directly.
            SingletonComponentImpl sc = ((ActivityComponentImpl) injectionPoint).singletonCImpl;
            unsafe.syncSession = (SyncSession) sc.singletonProvider16.get();
        }
    }
}
