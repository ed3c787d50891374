package app.ui2

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.diary.ui.PreviewAppTheme
import app.preferences.AvailableUpdate
import app.press.AnimationSpecs
import app.press.AppPalette
import app.press.HapticFeedbackHelper
import app.press.TextStyles
import app.press.Toggleable
import app.settings3.CurrencyOptions
import app.settings3.SettingsViewModel
import app.settings3.ThemeOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The Settings screen's panels, written from SettingsScreen's calls.

@Composable
fun SettingsCard(content: @Composable ColumnScope.() -> Unit) = ToggleCard(Modifier.fillMaxWidth(), content = content)

/** A preference row whose chevron turns with [rotation]; its choices show while [expanded]. */
@Composable
fun ExpandablePreference(
    onClick: () -> Unit,
    expanded: Boolean,
    palette: AppPalette,
    icon: ImageVector,
    rotation: State<Float>,
    title: String,
    subtitle: String,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(role = Role.Button, onClick = onClick)
            .semantics { stateDescription = if (expanded) "Expanded" else "Collapsed" }
            .heightIn(min = 64.dp).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(22.dp), tint = palette.accent)
        Column(Modifier.weight(1f)) {
            Text(title, color = palette.textPrimary, fontWeight = FontWeight.SemiBold, style = TextStyles.title)
            Text(subtitle, color = palette.textSecondary, style = TextStyles.body)
        }
        Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, null, Modifier.size(20.dp).graphicsLayer { rotationZ = rotation.value }, tint = palette.textMuted)
    }
    AnimatedVisibility(
        visible = expanded,
        enter = expandVertically(AnimationSpecs.standardTween()) + fadeIn(AnimationSpecs.standardTween()),
        exit = shrinkVertically(AnimationSpecs.standardTween()) + fadeOut(AnimationSpecs.standardTween()),
        label = "preferenceChoices",
    ) { Column(Modifier.padding(bottom = 8.dp)) { content() } }
}

@Composable
fun CurrencyPanel(palette: AppPalette, currencyCode: String, haptics: HapticFeedbackHelper, viewModel: SettingsViewModel) {
    for (option in CurrencyOptions) {
        val selected = option.code == currencyCode
        RadioOption(selected, PreviewAppTheme(selected, haptics, viewModel, option, 2)) {
            Text(option.symbol + "  " + option.code, color = if (selected) palette.accent else palette.textPrimary, style = TextStyles.rowTitle)
            Spacer(Modifier.width(8.dp))
            Text(option.label, color = palette.textSecondary, style = TextStyles.caption)
        }
    }
}

@Composable
fun AppearancePanel(palette: AppPalette, theme: Any, haptics: HapticFeedbackHelper, viewModel: SettingsViewModel) {
    for (option in ThemeOptions) {
        val selected = option.id == theme
        RadioOption(selected, PreviewAppTheme(selected, haptics, viewModel, option, 1)) {
            Text(option.label, Modifier.weight(1f), color = if (selected) palette.accent else palette.textPrimary, style = TextStyles.rowTitle)
            ThemePreview(palette)
        }
    }
}

@Composable
fun FeedbackPanel(
    palette: AppPalette,
    soundEnabled: Boolean,
    sounds: Toggleable,
    viewModel: SettingsViewModel,
    haptics: HapticFeedbackHelper,
    hapticsEnabled: Boolean,
    reducedMotion: Boolean,
) {
    ToggleRow("Sound effects", "A soft click when you seal a purchase.", soundEnabled, { on ->
        viewModel.setSoundEnabled(on)
        sounds.setEnabled(on)
        if (on) sounds.open()
    }, palette)
    HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = palette.divider)
    ToggleRow("Haptics", "Vibrate lightly on taps.", hapticsEnabled, { on ->
        if (on) haptics.performViewHaptic(4, 4)
        viewModel.setHapticsEnabled(on)
    }, palette)
    HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = palette.divider)
    ToggleRow("Reduced motion", "Fewer animations.", reducedMotion, { on -> viewModel.setReducedMotion(on) }, palette)
}

@Composable
fun BackupPanel(
    folderName: String?,
    palette: AppPalette,
    haptics: HapticFeedbackHelper,
    hapticsEnabled: Boolean,
    folderLauncher: ActivityResultLauncher<Uri?>,
    autoBackupEnabled: Boolean,
    folderUri: String?,
    viewModel: SettingsViewModel,
    backupFrequency: String,
    lastBackupTime: Long,
    restoreLauncher: ActivityResultLauncher<Array<String>>,
    backupStatus: String?,
) {
    val tap = { if (hapticsEnabled) haptics.performViewHaptic(4, 4) }
    ActionRow("Backup folder", folderName ?: folderUri ?: "Choose a folder") { tap(); folderLauncher.launch(null) }
    ActionRow("Back up now", if (lastBackupTime > 0L) "Last backup " + SimpleDateFormat("MMM d, yyyy · h:mm a", Locale.getDefault()).format(Date(lastBackupTime)) else "No backup yet") {
        tap(); viewModel.backupNow()
    }
    ToggleRow("Automatic backup", backupFrequency, autoBackupEnabled, { on -> tap(); viewModel.setAutoBackupEnabled(on) }, palette)
    ActionRow("Restore a backup", "Entries already in the diary are skipped.") { tap(); restoreLauncher.launch(arrayOf("application/json")) }
    if (backupStatus != null) {
        Text(backupStatus, Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = palette.textMuted, style = TextStyles.caption)
    }
}

@Composable
fun DangerZonePanel(showResetDialog: MutableState<Boolean>, palette: AppPalette) {
    ActionRow("Clear all data", "Entries, budgets and settings on this device.") { showResetDialog.value = true }
}

@Composable
fun PrivacyPanel(
    palette: AppPalette,
    crashReportsEnabled: Boolean,
    haptics: HapticFeedbackHelper,
    viewModel: SettingsViewModel,
    hapticsEnabled: Boolean,
    context: Context,
) {
    ToggleRow("Send crash reports", "Anonymous reports help fix crashes.", crashReportsEnabled, { on ->
        if (hapticsEnabled) haptics.performViewHaptic(4, 4)
        viewModel.setCrashReportsEnabled(on)
    }, palette)
}

/** Version, the update check ("How it works" panel's rows) and the intro replay. */
@Composable
fun AboutPanel(
    onReset: () -> Unit,
    palette: AppPalette,
    isPro: Boolean,
    context: Context,
    update: AvailableUpdate?,
    checking: Boolean,
    viewModel: SettingsViewModel,
    message: String?,
) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        InfoRow("Version", "v" + com.obrotec.app.BuildConfig.VERSION_NAME, palette.textPrimary)
        InfoRow("Plan", if (isPro) "Pro / Max" else "Free", palette.textPrimary)
    }
    if (update != null) {
        ActionRow("Update available: v${update.versionName}", "Tap to download.") { openUrl(context, update.apkUrl) }
    }
    ActionRow(if (checking) "Checking for updates…" else "Check for updates", message) { viewModel.checkForUpdates() }
    ActionRow("Replay the intro", null, onClick = onReset)
}

@Composable
fun ReminderTimeTitle(palette: AppPalette) {
    Text("Reminder time", color = palette.textPrimary, style = TextStyles.title)
}

/** The 24 hours as choices; picking one saves it (and reschedules a reminder that is on). */
@Composable
fun ReminderTimePicker(
    palette: AppPalette,
    reminderHour: Int,
    haptics: HapticFeedbackHelper,
    viewModel: SettingsViewModel,
    context: Context,
    hapticsEnabled: Boolean,
    showTimePicker: MutableState<Boolean>,
) {
    Column(Modifier.heightIn(max = 360.dp).verticalScroll(rememberScrollState())) {
        for (hour in 0..23) {
            RadioOption(hour == reminderHour, {
                if (hapticsEnabled) haptics.performViewHaptic(4, 4)
                viewModel.setReminderHour(context, hour)
                showTimePicker.value = false
            }) { Text(formatHour(hour), color = palette.textPrimary, style = TextStyles.rowTitle) }
        }
    }
}

/** One column of the first row a content query gives, or null. */
fun queryString(context: Context, uri: Uri, column: String): String? =
    context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
