package app.settings3

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.State
import app.advisor.AdvisorTheme
import app.advisor.FontScaleStep
import app.press.HapticFeedbackHelper

/** The choices the settings screen lists; one for each value the preferences store knows. */
val FontScaleOptions = listOf(FontScaleOption(FontScaleStep.DEFAULT, "Default"))
val ThemeOptions = listOf(ThemeOption(AdvisorTheme.MARKET_LIGHT, "Market light"))
val CurrencyOptions = listOf(
    CurrencyOption("\u20b1", "PHP", "Philippine peso"),
    CurrencyOption("$", "USD", "US dollar"),
    CurrencyOption("\u20ac", "EUR", "Euro"),
    CurrencyOption("\u00a3", "GBP", "British pound"),
    CurrencyOption("\u00a5", "JPY", "Japanese yen"),
)

/**
 * The reminder switch (SwitchLambda kind 5): a haptic when haptics are on; off turns the reminder
 * off; on asks for POST_NOTIFICATIONS first on API 33+ when it is not granted (the launcher's
 * result turns it on), otherwise turns it on.
 */
fun notificationToggle(
    haptics: HapticFeedbackHelper,
    viewModel: SettingsViewModel,
    context: Context,
    launcher: ActivityResultLauncher<String>,
    hapticsEnabled: State<Boolean>,
): (Boolean) -> Unit = { enabled ->
    if (hapticsEnabled.value) haptics.performViewHaptic(4, 4)
    if (!enabled) {
        viewModel.setNotificationsEnabled(context, false)
    } else if (Build.VERSION.SDK_INT >= 33 &&
        context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    ) {
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        viewModel.setNotificationsEnabled(context, true)
    }
}
