/*
 * Builds an account and sync section in a settings column. It has four rows in a fixed order, with
 * inset dividers between them, and an error line shown only when errorMessage is set. The click
 * handlers are objects built from the shared MutableStates passed in (emailState, token,
 * syncEnabled, the two launchers). This panel reads the same states to pick its titles and the
 * toggle's checked value. The sync row launches syncNow through DeferredLaunch variant 0, gated by
 * syncEnabled.
 */
package app.settings3

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.callbacks.DeleteAction
import app.components.ActionRow
import app.components.ToggleRow
import app.handlers.SyncToggle
import app.listeners.SyncAction
import app.press.AppPalette
import app.press.HapticFeedbackHelper
import app.press.TextStyles
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SyncSettingsPanel(
    private val accountEmail: String?,
    private val palette: AppPalette,
    private val callbacks: HapticFeedbackHelper,
    private val emailState: MutableState<String?>,
    private val launcher: ActivityResultLauncher<String>,
    private val signedIn: MutableState<Boolean>,
    private val token: MutableState<String?>,
    private val viewModel: SettingsViewModel,
    private val syncEnabled: MutableState<Boolean>,
    private val lastSync: MutableState<Long>,
    private val deleteLauncher: ActivityResultLauncher<String>,
    private val errorMessage: MutableState<String?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val uiAdapter = stringResource(2131689629)
        // A null accountEmail falls back to a fixed string resource, so the subtitle is never
        // empty for lack of an email.
        val orUnknown = accountEmail ?: stringResource(2131689630)
        ActionRow(
            title = uiAdapter,
            subtitle = orUnknown,
            onClick = SyncAction(callbacks, scope, emailState, launcher),
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = palette.divider,
        )
        val toggleTitle = stringResource(2131689628)
        val toggleSubtitle = stringResource(2131689627)
        // The toggle shows on only when signedIn is true and a token is present. Being signed in
        // with a null token shows it off.
        val display = signedIn.value && token.value != null
        ToggleRow(
            title = toggleTitle,
            subtitle = toggleSubtitle,
            checked = display,
            onCheckedChange = SyncToggle(callbacks, scope, viewModel, emailState, token, launcher),
            palette = palette,
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = palette.divider,
        )
        // syncEnabled picks the row title here, and it is also the gate handed to DeferredLaunch
        // below. A tap therefore launches syncNow only while syncEnabled is false.
        val primitive = if (syncEnabled.value) {
            stringResource(2131689634)
        } else {
            stringResource(2131689635)
        }
        // lastSync is passed to Date(long), so it is read as milliseconds since the epoch. Any
        // value at or below 0 selects the other resource and is never formatted.
        val localFile = if (lastSync.value > 0L) {
            val details = lastSync.value
            // The pattern gives an abbreviated month, the day, the year, then 12-hour time with
            // AM/PM, in the device's default locale. A new formatter is created on every
            // composition that reaches this branch.
            val format = SimpleDateFormat("MMM d, yyyy · h:mm a", Locale.getDefault())
                .format(Date(details))
            stringResource(2131689632, format)
        } else {
            stringResource(2131689633)
        }
        ActionRow(
            title = primitive,
            subtitle = localFile,
            onClick = DeferredLaunch(viewModel, syncEnabled, 0),
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = palette.divider,
        )
        val deleteTitle = stringResource(2131689637)
        val deleteSubtitle = stringResource(2131689636)
        // The delete handler receives the column scope, syncEnabled and the second launcher,
        // deleteLauncher.
        ActionRow(
            title = deleteTitle,
            subtitle = deleteSubtitle,
            onClick = DeleteAction(scope, syncEnabled, deleteLauncher),
        )
        // The value is copied into a local val so that the null check can smart-cast it. A
        // MutableState's value cannot be smart-cast directly.
        val value = errorMessage.value
        if (value != null) {
            Text(
                text = value,
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 10.dp,
                ),
                color = palette.textMuted,
                style = TextStyles.entryRowSubtitle,
            )
        }
    }
}
