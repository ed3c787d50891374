/*
 * Serves as the application base class that owns the singleton component and injects the app's
 * fields. The ApplicationComponentManager gets the component through SingletonComponentSupplier.
 * hiltInternalInject then reads singleton providers from that component to fill four fields of
 * ObroTecApp, and it builds a HiltWorkerFactory from a map of two worker class names to their
 * providers. onCreate runs this injection first, so the fields are set by the time the
 * superclass's onCreate runs.
 */
package app.di;

import app.preferences.AppPreferences;

import app.budget.BudgetRepository;

import app.entitlement.SyncManager;

import com.google.common.base.Preconditions;

import com.google.common.collect.ImmutableMap;

import app.reminder.ReminderScheduler;

import dagger.internal.Provider;

import androidx.hilt.work.HiltWorkerFactory;

import android.app.Application;

import java.util.Map;

import com.obrotec.app.ObroTecApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManagerHolder {
    /**
     * Single manager for this application; generatedComponent always reads the component through
     * it.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new SingletonComponentSupplier(this));
    private boolean injected = false;

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void hiltInternalInject() {
        // The flag makes repeated calls inject only once.
        if (!this.injected) {
            this.injected = true;
            // Alternating worker class names and their providers.
            Object[] workerEntries = new Object[4];
            workerEntries[0] = "com.obrotec.app.data.backup.BackupWorker";
            // The singleton component is used as AppInjectionPoint and is then cast straight to
            // SingletonComponentImpl to reach its provider fields.
            AppInjectionPoint injectionPoint = (AppInjectionPoint) generatedComponent();
            ObroTecApp obroTecApp = (ObroTecApp) UnsafeCasts.unsafeCast(this);
            SingletonComponentImpl singletonComponentImpl = (SingletonComponentImpl) injectionPoint;
            // These providers are DoubleCheck-wrapped, so each get returns one shared instance and
            // creates it on first use.
            obroTecApp.entitlementSync = (SyncManager) singletonComponentImpl.singletonProvider0.get();
            obroTecApp.preferences = (AppPreferences) singletonComponentImpl.singletonProvider4.get();
            obroTecApp.dailyBudgetRepository = (BudgetRepository) singletonComponentImpl.singletonProvider9.get();
            obroTecApp.updateChecker = (ReminderScheduler) singletonComponentImpl.singletonProvider11.get();
            // The worker providers are stored, not called, so no worker instance is built here;
            // the factory calls get later.
            Provider backupWorkerProvider = singletonComponentImpl.singletonProvider12;
            workerEntries[1] = backupWorkerProvider;
            workerEntries[2] = "com.obrotec.app.notification.ReminderWorker";
            Provider reminderWorkerProvider = singletonComponentImpl.singletonProvider14;
            workerEntries[3] = reminderWorkerProvider;
            // A null provider fails here at once, with the worker class name as the message.
            Preconditions.checkNotNull(backupWorkerProvider, "com.obrotec.app.data.backup.BackupWorker");
            Preconditions.checkNotNull(reminderWorkerProvider, "com.obrotec.app.notification.ReminderWorker");
            // ImmutableMap.of rejects duplicate keys, so the two worker names must differ. The
            // Object array keeps names and providers in name-provider pairs.
            Map workers = ImmutableMap.of(workerEntries[0], workerEntries[1], workerEntries[2], workerEntries[3]);
            obroTecApp.workerFactory = new HiltWorkerFactory(workers);
        }
    }

    @Override
    public void onCreate() {
        // Injecting before super.onCreate keeps the order the overview relies on.
        hiltInternalInject();
        super.onCreate();
    }
}
