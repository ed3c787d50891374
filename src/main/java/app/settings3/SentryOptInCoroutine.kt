package app.settings3

import app.preferences.setCrashReportsEnabled
import com.obrotec.app.BuildConfig
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid

/**
 * Saves the choice first, so it persists whether or not the SDK is started below.
 */
internal suspend fun SettingsViewModel.sentryOptIn(enabled: Boolean) {
    preferences.setCrashReportsEnabled(enabled)
    // Init/close the SDK immediately so the toggle takes effect without a restart. Inert when the
    // DSN is blank.
    val dsn = ""
    if (enabled && !dsn.isBlank()) {
        // Skips init when the SDK is already running, so repeated enables don't reinitialize it.
        if (!Sentry.isEnabled()) {
            SentryAndroid.init(appContext) { opts ->
                opts.dsn = dsn
                opts.environment = if (BuildConfig.DEBUG) "debug" else "release"
                opts.release = BuildConfig.VERSION_NAME
                opts.isAttachViewHierarchy = false
            }
        }
    } else if (Sentry.isEnabled()) {
        Sentry.close()
    }
}
