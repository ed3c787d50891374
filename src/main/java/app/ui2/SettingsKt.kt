/*
 * Builds the settings screen as one scrolling column of sections: membership, personalization,
 * spending goal, feedback, reminders, backup, a reset area, privacy and about. SettingsScreen
 * collects each StateFlow from SettingsViewModel with collectAsState, so any value change
 * recomposes the screen. Purely local UI state lives in remembered MutableStates: the open
 * preference section, the reset and time-picker dialog flags, and a picked restore file. Each of
 * these drives a panel or dialog declared later in SettingsScreen. Taps either call view-model
 * methods directly or go through activity-result launchers whose results are handed back to the
 * view model. The smaller row, header and formatting helpers below are shared building blocks for
 * those panels.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CardMembership
import androidx.compose.material.icons.outlined.CurrencyExchange
import androidx.compose.material.icons.outlined.Feedback
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.TextFields
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.press.AppPalette
import app.press.PaletteLocal
import app.press.SwatchShape
import app.press.TextStyles
import app.press.AnimationSpecs.standardTween
import app.press.rememberHaptics
import app.press.rememberSoundPlayer
import app.settings3.CountHeader
import app.settings3.DataSettingsPanel
import app.settings3.FocusSettingsPanel
import app.settings3.FontScaleOptions
import app.settings3.SettingsPanelContent
import app.settings3.SettingsViewModel
import app.settings3.ThemeOptions
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.Save
import androidx.compose.material.icons.outlined.TrackChanges
import androidx.compose.material.icons.outlined.Warning

/**
 * Renders one expandable preference inside a card, where checked means "this section is open", not
 * a toggle value. The chevron rotation is animated with standardTween between 0 and 90 degrees.
 * That State is passed on together with the title, subtitle, icon and the trailing content to
 * ExpandablePreference.
 */
@Composable
fun PreferenceItem(
    title: String,
    subtitle: String,
    icon: ImageVector,
    checked: Boolean,
    onClick: () -> Unit,
    trailing: @Composable () -> Unit
) {
    val palette = PaletteLocal.current
    // Chevron turns a quarter when the section is expanded
    val chevronRotation = animateFloatAsState(
        targetValue = if (checked) 90.0f else 0.0f,
        animationSpec = standardTween(),
        label = "preferenceChevron"
    )
    // Everything, including the trailing panel passed by the caller, is placed inside the shared
    // SettingsCard container.
    SettingsCard {
        ExpandablePreference(onClick, checked, palette, icon, chevronRotation, title, subtitle, trailing)
    }
}

/**
 * Small secondary-colored label at size 12, built on SectionLabel so it shares that component's
 * styling with the larger headers.
 */
@Composable
fun Caption(text: String) {
    val color = PaletteLocal.current.textSecondary
    SectionLabel(text, color = color, fontSize = 12)
}

/**
 * Section header made of a 16dp icon and a Caption. The icon has a null contentDescription, so
 * accessibility services announce only the caption text.
 */
@Composable
fun IconHeader(icon: ImageVector, title: String, tint: Color) {
    Row(verticalAlignment = Alignment.Companion.CenterVertically) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.Companion.size((16).dp), tint = tint)
        Spacer(modifier = Modifier.Companion.width((8).dp))
        Caption(text = title)
    }
}

/**
 * Top-level settings screen. onBack is handed to the membership panels, and onReset goes to the
 * about panel. The default view model comes from viewModel(), so it is scoped to the current
 * ViewModelStoreOwner and outlives recomposition.
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onReset: () -> Unit,
    viewModel: SettingsViewModel = viewModel(),
) {
    val currencyCode by viewModel.currencyCode.collectAsState()
    val theme by viewModel.theme.collectAsState()
    val textSize by viewModel.textSize.collectAsState()
    val currencySymbol by viewModel.currencySymbol.collectAsState()
    val remindersEnabled by viewModel.remindersEnabled.collectAsState()
    val soundEnabled by viewModel.soundEnabled.collectAsState()
    val hapticsEnabled by viewModel.hapticsEnabled.collectAsState()
    val feedbackLevel by viewModel.feedbackLevel.collectAsState()
    val entitlement by viewModel.entitlement.collectAsState()
    val isRestoring by viewModel.isRestoring.collectAsState()
    val purchaseMessage by viewModel.purchaseMessage.collectAsState()
    val authState by viewModel.authState.collectAsState()
    val reminderHour by viewModel.reminderHour.collectAsState()
    val appLockEnabled by viewModel.appLockEnabled.collectAsState()
    val backupFolderUri by viewModel.backupFolderUri.collectAsState()
    val autoBackupEnabled by viewModel.autoBackupEnabled.collectAsState()
    val lastBackupTime by viewModel.lastBackupTime.collectAsState()
    val backupFrequency by viewModel.backupFrequency.collectAsState()
    val backupStatus by viewModel.backupStatus.collectAsState()
    val availableUpdate by viewModel.availableUpdate.collectAsState()
    val checkingUpdate by viewModel.restoring.collectAsState()
    val updateMessage by viewModel.restoreError.collectAsState()
    // Pro status is evaluated against the wall clock only when this line recomposes. An
    // entitlement that expires while the screen is idle keeps showing as active until some
    // collected state changes.
    val isPro = entitlement.isActive(System.currentTimeMillis())
    val spendingGoal by viewModel.spendingGoal.collectAsState()
    // These dialog flags and pendingRestoreUri use plain remember, so an open dialog is dropped
    // when the activity is recreated. expandedSection uses rememberSaveable, so the open section
    // survives recreation.
    val showResetDialog = remember { mutableStateOf(false) }
    val showTimePicker = remember { mutableStateOf(false) }
    // Key of the preference section that is currently expanded, or null
    val expandedSection = rememberSaveable { mutableStateOf<String?>(null) }
    // Holds a picked restore file until the user confirms or dismisses the restore dialog near the
    // end of this function. A non-null value is what shows that dialog.
    val pendingRestoreUri = remember { mutableStateOf<Uri?>(null) }
    val palette = PaletteLocal.current
    val haptics = rememberHaptics()
    val sounds = rememberSoundPlayer()
    val context = LocalContext.current
    // The permission grant or denial is passed straight to the view model together with the
    // context. This composable does not check the result itself.
    val notificationPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.onNotificationPermissionResult(context, granted)
    }
    // OpenDocumentTree yields null when the picker is cancelled, and that null is forwarded
    // unchanged to onBackupFolderPicked.
    val backupFolderLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        viewModel.onBackupFolderPicked(context, uri)
    }
    // The picked file is only stored here and not restored yet. Setting it opens the confirmation
    // dialog below. A cancelled pick stores null, so no dialog appears.
    val restoreFileLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        pendingRestoreUri.value = uri
    }
    // Display name of the chosen backup folder, or null when it can't be resolved
    val backupFolderName = remember(backupFolderUri) {
        // The block is keyed on backupFolderUri only, so the ContentResolver lookup reruns only
        // when the stored URI string changes, not on every recomposition.
        val folderUri = backupFolderUri
        if (folderUri != null) {
            // runCatching turns any failure into a null name instead of a crash. Examples are a
            // string that is not a tree URI (getTreeDocumentId throws) or a failing query.
            runCatching {
                val uri = Uri.parse(folderUri)
                // A tree URI picked with OpenDocumentTree is not itself a document URI. In that
                // case the tree's root document id is used to build a queryable document URI;
                // otherwise the URI's own document id is used.
                val treeDocumentId = DocumentsContract.getTreeDocumentId(uri)
                // "_display_name" is the standard OpenableColumns display-name column that
                // document providers expose.
                queryString(
                    context,
                    DocumentsContract.buildDocumentUriUsingTree(
                        uri,
                        if (DocumentsContract.isDocumentUri(context, uri)) DocumentsContract.getDocumentId(uri) else treeDocumentId
                    ),
                    "_display_name"
                )
            }.getOrNull()
        } else {
            null
        }
    }
    // The insets and padding come after verticalScroll, so they apply to the scrolled content and
    // scroll away with it. imePadding adds bottom room while the keyboard is up.
    Column(
        modifier = Modifier.Companion.fillMaxSize()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(horizontal = (20).dp)
            .padding(top = (20).dp, bottom = (12).dp)
    ) {
        SectionLabel("MAKE IT YOURS", color = palette.accent, fontSize = 10)
        Spacer(modifier = Modifier.Companion.height((6).dp))
        Text("Settings", color = palette.textPrimary, maxLines = 2, style = TextStyles.headline)
        Spacer(modifier = Modifier.Companion.height((6).dp))
        Text("Your money. Your preferences.", color = palette.textMuted, style = TextStyles.caption)
        Spacer(modifier = Modifier.Companion.height((24).dp))
        IconHeader(icon = Icons.Outlined.CardMembership, title = "MEMBERSHIP", tint = PaletteLocal.current.gold)
        Spacer(modifier = Modifier.Companion.height((10).dp))
        // Members see the subscription details and a restore-purchases action. Everyone else gets
        // the SettingsPanelContent card, whose returned lambda is invoked with the card's scope.
        if (isPro) {
            renderSubscriptionSection(entitlement, authState, isRestoring, purchaseMessage, onBack, onBack, { viewModel.restorePurchases() }, viewModel, Modifier.Companion.fillMaxWidth())
        } else {
            SettingsCard {
                SettingsPanelContent(palette, onBack)(this)
            }
        }
        Spacer(modifier = Modifier.Companion.height((28).dp))
        IconHeader(icon = Icons.Outlined.Palette, title = "PERSONALIZE", tint = palette.accent)
        Spacer(modifier = Modifier.Companion.height((10).dp))
        // Only one section can be open because all three items share the single expandedSection
        // key. Tapping "currency" while "text" is open switches to currency, and tapping currency
        // again sets the key to null. The subtitle joins symbol and code with two spaces, for
        // example "$  USD".
        PreferenceItem(
            title = "Currency",
            subtitle = currencySymbol + "  " + currencyCode,
            icon = Icons.Outlined.CurrencyExchange,
            checked = expandedSection.value == "currency",
            onClick = { expandedSection.value = if (expandedSection.value == "currency") null else "currency" },
            trailing = { CurrencyPanel(palette, currencyCode, haptics, viewModel) }
        )
        Spacer(modifier = Modifier.Companion.height((10).dp))
        // first throws NoSuchElementException if textSize matches no FontScaleOptions step, so the
        // stored size must always be one of those steps. rememberUpdatedState hands the panel
        // State objects that always hold the latest collected values.
        PreferenceItem(
            title = "Text size",
            subtitle = FontScaleOptions.first { it.step == textSize }.label,
            icon = Icons.Outlined.TextFields,
            checked = expandedSection.value == "text",
            onClick = { expandedSection.value = if (expandedSection.value == "text") null else "text" },
            trailing = { Column { FocusSettingsPanel(palette, rememberUpdatedState(textSize), haptics, viewModel, rememberUpdatedState(currencySymbol), 1)(this) } }
        )
        Spacer(modifier = Modifier.Companion.height((10).dp))
        // Like the text size item, this requires theme to equal the id of some ThemeOptions entry,
        // or first throws.
        PreferenceItem(
            title = "Appearance",
            subtitle = ThemeOptions.first { it.id == theme }.label,
            icon = Icons.Outlined.Palette,
            checked = expandedSection.value == "appearance",
            onClick = { expandedSection.value = if (expandedSection.value == "appearance") null else "appearance" },
            trailing = { AppearancePanel(palette, theme, haptics, viewModel) }
        )
        Spacer(modifier = Modifier.Companion.height((28).dp))
        // The daily free logs section (the Free quota's snapshot) is not shown.
        Spacer(modifier = Modifier.Companion.height((28).dp))
        // The spending goal panel is always shown inline, not as an expandable item. It receives
        // the goal and the haptics flag wrapped as State objects.
        IconHeader(icon = Icons.Outlined.TrackChanges, title = "SPENDING GOAL", tint = PaletteLocal.current.accent)
        Spacer(modifier = Modifier.Companion.height((10).dp))
        SettingsCard {
            FocusSettingsPanel(palette, rememberUpdatedState(spendingGoal), haptics, viewModel, rememberUpdatedState(hapticsEnabled), 0)(this)
        }
        Spacer(modifier = Modifier.Companion.height((28).dp))
        IconHeader(icon = Icons.Outlined.Feedback, title = "FEEDBACK", tint = PaletteLocal.current.primary)
        Spacer(modifier = Modifier.Companion.height((10).dp))
        SettingsCard {
            FeedbackPanel(palette, soundEnabled, sounds, viewModel, haptics, hapticsEnabled, feedbackLevel)
        }
        Spacer(modifier = Modifier.Companion.height((28).dp))
        IconHeader(icon = Icons.Outlined.Notifications, title = stringResource(2131689644), tint = PaletteLocal.current.textMuted)
        Spacer(modifier = Modifier.Companion.height((10).dp))
        SettingsCard {
            // Reminder settings receive the permission launcher and the showTimePicker flag. The
            // time picker dialog below opens once that flag becomes true.
            DataSettingsPanel(
                palette,
                rememberUpdatedState(reminderHour),
                rememberUpdatedState(remindersEnabled),
                haptics,
                viewModel,
                context,
                notificationPermissionLauncher,
                rememberUpdatedState(hapticsEnabled),
                showTimePicker
            )(this)
        }
        Spacer(modifier = Modifier.Companion.height((28).dp))
        IconHeader(icon = Icons.Outlined.Save, title = stringResource(2131689631), tint = PaletteLocal.current.accent)
        Spacer(modifier = Modifier.Companion.height((10).dp))
        SettingsCard {
            // The backup card gets both pickers: the folder launcher for choosing where backups
            // go, and the restore launcher, whose result goes through the confirmation dialog.
            // backupFolderName is null when no folder is set or its name could not be read.
            BackupPanel(
                backupFolderName,
                palette,
                haptics,
                hapticsEnabled,
                backupFolderLauncher,
                autoBackupEnabled,
                backupFolderUri,
                viewModel,
                backupFrequency,
                lastBackupTime,
                restoreFileLauncher,
                backupStatus
            )
        }
        Spacer(modifier = Modifier.Companion.height((28).dp))
        IconHeader(icon = Icons.Outlined.Warning, title = stringResource(2131689641), tint = PaletteLocal.current.tertiary)
        Spacer(modifier = Modifier.Companion.height((10).dp))
        SettingsCard {
            DangerZonePanel(showResetDialog, palette)
        }
        Spacer(modifier = Modifier.Companion.height((28).dp))
        IconHeader(icon = Icons.Outlined.Lock, title = stringResource(2131689645), tint = PaletteLocal.current.info)
        Spacer(modifier = Modifier.Companion.height((10).dp))
        SettingsCard {
            PrivacyPanel(palette, appLockEnabled, haptics, viewModel, hapticsEnabled, context)
        }
        Spacer(modifier = Modifier.Companion.height((28).dp))
        IconHeader(icon = Icons.Outlined.Info, title = "ABOUT", tint = PaletteLocal.current.textSecondary)
        Spacer(modifier = Modifier.Companion.height((10).dp))
        SettingsCard {
            AboutPanel(onReset, palette, isPro, context, availableUpdate, checkingUpdate, viewModel, updateMessage)
        }
    }
    // Dialogs are declared after the Column in the same composable and appear whenever their state
    // is set. Dismissing or confirming clears the flag.
    if (showResetDialog.value) {
        val title = stringResource(2131689661)
        val message = stringResource(2131689659)
        val confirmLabel = stringResource(2131689660)
        val dismissLabel = stringResource(2131689512)
        ConfirmDialog(
            { showResetDialog.value = false },
            title,
            "DANGER",
            palette.danger,
            message,
            confirmLabel,
            {
                // Data is reset before the flag is cleared, with the haptics helper passed into
                // the view model call.
                viewModel.resetAllData(haptics)
                showResetDialog.value = false
            },
            dismissLabel,
            true
        )
    }
    // The dialog has an empty confirm slot. Its dismiss slot and content both receive
    // showTimePicker, the flag that controls its visibility.
    if (showTimePicker.value) {
        AlertDialog(
            onDismissRequest = { showTimePicker.value = false },
            confirmButton = {},
            dismissButton = { CountHeader(showTimePicker, palette)() },
            title = { ReminderTimeTitle(palette) },
            text = { ReminderTimePicker(palette, reminderHour, haptics, viewModel, context, hapticsEnabled, showTimePicker) },
            containerColor = palette.surface
        )
    }
    // The value is read once into a local so the confirm lambda captures a non-null Uri, even
    // though pendingRestoreUri is cleared right after.
    val restoreUri = pendingRestoreUri.value
    if (restoreUri != null) {
        val warning = palette.warning
        val title = stringResource(2131689655)
        val message = stringResource(2131689653)
        val confirmLabel = stringResource(2131689654)
        val dismissLabel = stringResource(2131689512)
        ConfirmDialog(
            { pendingRestoreUri.value = null },
            title,
            "RESTORE",
            warning,
            message,
            confirmLabel,
            {
                // Restore starts before the pending URI is cleared. Clearing it closes this dialog
                // on the next recomposition.
                viewModel.restoreBackup(restoreUri)
                pendingRestoreUri.value = null
            },
            dismissLabel
        )
    }
}

/**
 * A title-and-subtitle row with a trailing switch. The new checked value goes straight to
 * onToggle, so the caller must update its own state for the switch to move.
 */
@Composable
fun ToggleRow(title: String, subtitle: String, checked: Boolean, onToggle: (Boolean) -> Unit, palette: AppPalette) {
    Row(
        modifier = Modifier.Companion.fillMaxWidth().padding(horizontal = (16).dp, vertical = (14).dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        // weight(1f) gives the text all space left after the switch, so long subtitles wrap
        // instead of pushing the switch off screen.
        Column(modifier = Modifier.Companion.weight(1.0f)) {
            Text(text = title, color = palette.textPrimary, fontWeight = FontWeight.Medium, style = TextStyles.rowTitle)
            Spacer(modifier = Modifier.Companion.height((2).dp))
            Text(text = subtitle, color = palette.textSecondary, style = TextStyles.caption)
        }
        Spacer(modifier = Modifier.Companion.width((12).dp))
        Switch(
            checked = checked,
            onCheckedChange = onToggle,
            colors = SwitchDefaults.colors(
                checkedThumbColor = palette.surface,
                checkedTrackColor = palette.primary,
                checkedBorderColor = Color.Transparent,
                uncheckedThumbColor = palette.textSecondary,
                uncheckedTrackColor = palette.border
            )
        )
    }
}

/**
 * A radio choice where the whole row is the click target, with RadioButton semantics for
 * accessibility. The minimum height is 48dp.
 */
@Composable
fun RadioOption(selected: Boolean, onClick: () -> Unit, label: @Composable RowScope.() -> Unit) {
    val palette = PaletteLocal.current
    Row(
        modifier = Modifier.Companion.fillMaxWidth()
            .heightIn(min = (48).dp)
            .selectable(selected = selected, role = Role.RadioButton, onClick = onClick)
            .padding(horizontal = (12).dp, vertical = (12).dp),
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        // onClick is null so the button itself is not a separate clickable. Taps anywhere in the
        // row reach the selectable modifier instead.
        RadioButton(
            selected = selected,
            onClick = null,
            modifier = Modifier.Companion.size((24).dp),
            colors = RadioButtonDefaults.colors(selectedColor = palette.primary, unselectedColor = palette.textSecondary)
        )
        Spacer(modifier = Modifier.Companion.width((14).dp))
        Row(modifier = Modifier.Companion.weight(1.0f), verticalAlignment = Alignment.Companion.CenterVertically) {
            label()
        }
    }
}

/**
 * Read-only label and value pair, spread to opposite edges of the row. Only the value's color is
 * chosen by the caller.
 */
@Composable
fun InfoRow(title: String, value: String, valueColor: Color) {
    Row(
        modifier = Modifier.Companion.fillMaxWidth().padding(vertical = (12).dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        Text(text = title, color = PaletteLocal.current.textMuted, style = TextStyles.rowTitle)
        Text(text = value, color = valueColor, fontWeight = FontWeight.Medium, style = TextStyles.rowTitle)
    }
}

/**
 * A clickable navigation row with a minimum height of 44dp. When no trailing content is given, it
 * falls back to an auto-mirrored chevron that points the other way in right-to-left layouts.
 */
@Composable
fun ActionRow(title: String, subtitle: String?, trailing: (@Composable () -> Unit)? = null, onClick: () -> Unit) {
    val palette = PaletteLocal.current
    Row(
        modifier = Modifier.Companion.fillMaxWidth()
            .heightIn(min = (44).dp)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = (16).dp, vertical = (14).dp),
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        Column(modifier = Modifier.Companion.weight(1.0f)) {
            Text(text = title, color = palette.textPrimary, fontWeight = FontWeight.Medium, style = TextStyles.rowTitle)
            // Without a subtitle, the spacer is skipped as well, so single-line rows stay compact.
            if (subtitle != null) {
                Spacer(modifier = Modifier.Companion.height((2).dp))
                Text(text = subtitle, color = palette.textSecondary, style = TextStyles.caption)
            }
        }
        Spacer(modifier = Modifier.Companion.width((12).dp))
        if (trailing != null) {
            trailing()
        } else {
            Icon(imageVector = Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = null, tint = palette.textSecondary.copy(alpha = 0.7f))
        }
    }
}

/**
 * Returns the current value of the State. When called during composition, that read subscribes the
 * caller to later changes.
 */
fun readFlag(state: State<Boolean>): Boolean {
    return state.value
}

/**
 * Three 14dp swatches showing a palette's background, secondary and tertiary colors. Only the
 * background swatch gets a border, which outlines it against the card it sits on.
 */
@Composable
fun ThemePreview(palette: AppPalette) {
    Row(
        horizontalArrangement = Arrangement.spacedBy((4).dp),
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        Box(
            modifier = Modifier.Companion.size((14).dp)
                .background(palette.background, SwatchShape)
                .border((1).dp, palette.border, SwatchShape)
        )
        Box(modifier = Modifier.Companion.size((14).dp).background(palette.secondary, SwatchShape))
        Box(modifier = Modifier.Companion.size((14).dp).background(palette.tertiary, SwatchShape))
    }
}

/**
 * Converts a 0 to 23 hour into 12-hour text. Trace: 0 gives (11 % 12) + 1 = 12, so "12:00 AM". 12
 * gives (23 % 12) + 1 = 12, so "12:00 PM". 13 gives (24 % 12) + 1 = 1, so "1:00 PM".
 */
fun formatHour(hour: Int): String {
    val suffix = if (hour < 12) "AM" else "PM"
    return "${(hour + 11) % 12 + 1}:00 $suffix"
}

/**
 * Opens a URL with ACTION_VIEW. The call is wrapped in runCatching, so failures such as
 * ActivityNotFoundException when no app can handle the link are ignored, and the user gets no
 * feedback.
 */
fun openUrl(context: Context, url: String) {
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
