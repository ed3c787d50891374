/*
 * Acts as one Dagger provider class whose (id, kind) pair decides what get() constructs: kind 1
 * selects a view model, and any other kind selects an application-wide object. Each case builds
 * its object with a constructor or factory call. It fetches dependencies by calling get() on the
 * numbered singletonProviderN fields of the shared SingletonComponentImpl, so each dependency is
 * resolved recursively through those providers instead of being built inline. The application
 * Context comes from the component's ApplicationContextModule. An id with no case throws
 * AssertionError.
 */
package app.di;

import app.billing.BillingManager;
import app.billing.PaymentRouter;
import app.paywall.PaywallViewModel;
import android.content.Context;

import ads.consent.AdPolicy;
import ads.standin.RewardedAdStandIn;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.room.Room;

import advisor.ui.AdvisorRepository;
import advisor.ui.InsightViewModel;
import app.advisor.DailyBudgetUseCase;
import app.backup.BackupCleaner;
import app.advisor.SummaryCalculator;
import app.budget2.BudgetViewModel;
import app.budget.BudgetRepository;
import app.diary.ui.PurchaseLogViewModel;
import app.budget.EntryRepository;
import app.entitlement.EntitlementRemoteSource;
import app.entitlement.EntitlementRepository;
import app.entitlement.SupabaseRemoteSource;
import app.entitlement.SyncManager;
import app.entitlement.SyncSession;
import app.preferences.AppPreferences;
import app.receipt.SupabaseConfig;
import app.reminder.ReminderScheduler;
import app.settings3.SettingsViewModel;
import com.obrotec.app.data.backup.BackupWorker;

import com.obrotec.app.data.db.AppDatabase;
import com.obrotec.app.notification.ReminderWorker;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import signin.GoogleCredentialSignIn;
import signin.RemoteSync;
import signin.SessionManager;

/**
 * Builds what each provider id stands for: kind 0 the singletons of SingletonComponentImpl, kind
 * 1 the view models of ViewModelComponentImpl. Dependencies are read through the singleton
 * component's own providers, so each singleton is made once.
 */
public final class SwitchingProvider implements Provider {
    /**
     * The component whose singletonProviderN fields and context module the cases read.
     */
    private final SingletonComponentImpl singletonCImpl;
    /**
     * Picks the case within the table chosen by kind. For example, id 9 with kind 0 builds
     * BudgetRepository, and id 3 with kind 1 builds InsightViewModel.
     */
    private final int id;
    /**
     * Only the value 1 is tested. 1 selects the view-model table, and every other value, not just
     * 0, falls through to the singleton table.
     */
    private final int kind;

    public SwitchingProvider(SingletonComponentImpl singletonCImpl, int id, int kind) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
        this.kind = kind;
    }

    /**
     * Reads the application Context from the component's module on each call, so no case keeps a
     * Context of its own.
     */
    private Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
    }

    @Override
    public Object get() {
        SingletonComponentImpl c = singletonCImpl;
        // Every branch of the view-model switch either returns or throws, so control reaches the
        // second switch only when kind is not 1.
        if (kind == 1) {
            // The view model ids, in the key order of ViewModelComponentImpl.getHiltViewModelMap.
            switch (id) {
                // 0: app.budget2.BudgetViewModel (home)
                case 0:
                    // The home view model takes six dependencies. SyncManager from provider 0
                    // itself needs SessionManager, EntitlementRepository, preferences and config,
                    // so fetching it resolves that chain through their providers.
                    return new BudgetViewModel((SummaryCalculator) c.singletonProvider22.get(), (DailyBudgetUseCase) c.singletonProvider20.get(), (AppPreferences) c.singletonProvider4.get(), (EntryRepository) c.singletonProvider19.get(), (EntitlementRepository) c.singletonProvider6.get(), (SyncManager) c.singletonProvider0.get());

                // 1: app.budget.ui2.BudgetViewModel (history)
                case 1:
                    // This class is written with its full package because BudgetViewModel already
                    // names the imported app.budget2 class. Unlike that one, it takes
                    // BudgetRepository and the Context.
                    return new app.budget.ui2.BudgetViewModel((EntryRepository) c.singletonProvider19.get(), (BudgetRepository) c.singletonProvider9.get(), (AppPreferences) c.singletonProvider4.get(), (EntitlementRepository) c.singletonProvider6.get(), context());

                // 2: app.onboarding.OnboardingViewModel
                case 2:
                    return new app.onboarding.OnboardingViewModel((AppPreferences) c.singletonProvider4.get(), (EntitlementRepository) c.singletonProvider6.get());

                // 3: advisor.ui.InsightViewModel
                case 3:
                    return new InsightViewModel((EntryRepository) c.singletonProvider19.get(), (AppPreferences) c.singletonProvider4.get(), (DailyBudgetUseCase) c.singletonProvider20.get(), (AdvisorRepository) c.singletonProvider25.get());

                // 4: app.settings2.OnboardingViewModel (the root content's settings)
                case 4:
                    return new app.settings2.OnboardingViewModel((AppPreferences) c.singletonProvider4.get());

                // 5: app.diary.ui.PurchaseLogViewModel (log)
                case 5:
                    // BitmapScanner and ReceiptParser are constructed here for each view model
                    // rather than fetched from a component provider. The parser still takes the
                    // config (id 8) and SessionManager (id 1) from the singleton table.
                    return new PurchaseLogViewModel((EntryRepository) c.singletonProvider19.get(), (AppPreferences) c.singletonProvider4.get(), (DailyBudgetUseCase) c.singletonProvider20.get(), (AdPolicy) c.singletonProvider21.get(), context(), new app.advisor.BitmapScanner(), new app.receipt.ReceiptParser((SupabaseConfig) c.singletonProvider8.get(), (SessionManager) c.singletonProvider1.get()));

                // 6: app.budget.ui.SettingsViewModel (the shell's RouteScreen)
                case 6:
                    return new app.budget.ui.SettingsViewModel((AppPreferences) c.singletonProvider4.get(), (EntitlementRepository) c.singletonProvider6.get());

                // 7: app.paywall.PaywallViewModel
                case 7:
                    // The paywall needs both BillingManager (id 3) and PaymentRouter (id 7).
                    // PaymentRouter also takes BillingManager from provider 3, so both receive
                    // whatever instance that provider returns.
                    return new PaywallViewModel((BillingManager) c.singletonProvider3.get(), (EntitlementRepository) c.singletonProvider6.get(), (SessionManager) c.singletonProvider1.get(), (SupabaseConfig) c.singletonProvider8.get(), (AppPreferences) c.singletonProvider4.get(), (SyncManager) c.singletonProvider0.get(), (PaymentRouter) c.singletonProvider7.get());

                // 8: app.settings3.SettingsViewModel
                case 8:
                    // BackupCleaner (id 13) and ReminderScheduler (id 11) are pulled from the
                    // singleton table, together with the data repositories and billing.
                    return new SettingsViewModel((AppPreferences) c.singletonProvider4.get(), (EntryRepository) c.singletonProvider19.get(), (BudgetRepository) c.singletonProvider9.get(), (BillingManager) c.singletonProvider3.get(), (BackupCleaner) c.singletonProvider13.get(), (ReminderScheduler) c.singletonProvider11.get(), context());

                // 9: free

                default:
                    // An id outside 0 to 8 fails with the id as the error value instead of
                    // returning null.
                    throw new AssertionError(id);
            }
        }
        // The singleton table. Ids are not listed in numeric order, and switch case order has no
        // effect on which case matches.
        switch (id) {
            case 0:
                return new SyncManager((SessionManager) c.singletonProvider1.get(), (EntitlementRepository) c.singletonProvider6.get(), (AppPreferences) c.singletonProvider4.get(), (SupabaseConfig) c.singletonProvider8.get());
            case 1:
                // The RemoteSync argument is GoogleCredentialSignIn from id 5, and the
                // EntitlementRemoteSource comes from id 2.
                return new SessionManager((EntitlementRemoteSource) c.singletonProvider2.get(), (AppPreferences) c.singletonProvider4.get(), (RemoteSync) c.singletonProvider5.get(), (EntitlementRepository) c.singletonProvider6.get(), (AppPreferences) c.singletonProvider4.get(), (SupabaseConfig) c.singletonProvider8.get());
            case 2:
                // This config-backed source is the EntitlementRemoteSource that ids 1 and 6
                // receive through provider 2.
                return new SupabaseRemoteSource((SupabaseConfig) c.singletonProvider8.get());
            case 3:
                // The last argument is the Kotlin object LocalPlayBilling's INSTANCE rather than a
                // provider, so every build gets that same object.
                return new BillingManager(context(), (SupabaseConfig) c.singletonProvider8.get(), (SessionManager) c.singletonProvider1.get(), (EntitlementRepository) c.singletonProvider6.get(), billing.LocalPlayBilling.INSTANCE);
            case 4:
                return new AppPreferences(context());
            case 5:
                return new GoogleCredentialSignIn((SupabaseConfig) c.singletonProvider8.get());
            case 6:
                return new EntitlementRepository((AppPreferences) c.singletonProvider4.get(), (EntitlementRemoteSource) c.singletonProvider2.get());
            case 7:
                return new PaymentRouter(context(), (SupabaseConfig) c.singletonProvider8.get(), (BillingManager) c.singletonProvider3.get(), (SessionManager) c.singletonProvider1.get());
            case 8:
                // Built from Android resources through its companion factory. Ids 0, 1, 2, 3, 5
                // and 7, plus view models 5 and 7, all take this config.
                return SupabaseConfig.Companion.fromResources(context());
            case 9:
                // Each repository reaches its DAO through the AppDatabase from id 17: budgetDao
                // here, and entryDao for ids 13 and 19.
                return new BudgetRepository(((AppDatabase) c.singletonProvider17.get()).budgetDao(), (AppPreferences) c.singletonProvider4.get(), (EntitlementRepository) c.singletonProvider6.get());
            case 11:
                return new ReminderScheduler(context());
            case 12:
                // Returns a factory, not a worker. The lambda captures only the component and
                // fetches BackupCleaner and preferences each time a BackupWorker is created.
                return (WorkerAssistedFactory<BackupWorker>) (ctx, params) -> new BackupWorker(ctx, params, (BackupCleaner) c.singletonProvider13.get(), (AppPreferences) c.singletonProvider4.get());
            case 13:
                return new BackupCleaner(context(), ((AppDatabase) c.singletonProvider17.get()).entryDao(), (AppPreferences) c.singletonProvider4.get(), (BudgetRepository) c.singletonProvider9.get());
            case 14:
                // ReminderWorker needs only the context and worker parameters, so its constructor
                // reference serves as the factory.
                return (WorkerAssistedFactory<ReminderWorker>) ReminderWorker::new;
            case 16:
                return new SyncSession((AppPreferences) c.singletonProvider4.get(), (SyncManager) c.singletonProvider0.get());
            case 17:
                // Room names the database file obrotec.db. build() returns the AppDatabase from
                // which ids 9, 13 and 19 take their DAOs.
                return Room.databaseBuilder(context(), AppDatabase.class, "obrotec.db").build();
            case 19:
                return new EntryRepository(((AppDatabase) c.singletonProvider17.get()).entryDao(), (EntitlementRepository) c.singletonProvider6.get());
            case 20:
                // Fetching this resolves ids 9 and 19, and through them ids 17, 4 and 6.
                return new DailyBudgetUseCase((BudgetRepository) c.singletonProvider9.get(), (EntryRepository) c.singletonProvider19.get());
            case 25:
                return new AdvisorRepository((AppPreferences) c.singletonProvider4.get());
            case 22:
                return new SummaryCalculator((EntryRepository) c.singletonProvider19.get(), (EntitlementRepository) c.singletonProvider6.get());
            case 21:
                // AdPolicy takes the RewardedAdStandIn from id 28, which has no dependencies of
                // its own.
                return new AdPolicy((RewardedAdStandIn) c.singletonProvider28.get());
            case 28:
                return new RewardedAdStandIn();
            default:
                // Ids with no case throw here, the same as in the view-model table.
                throw new AssertionError(id);
        }
    }
}
