package app.settings3

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.clicks.RowClickAction
import app.components.ActionRow
import app.components.ToggleRow
import app.components.formatHour
import app.handlers.SyncToggle
import app.press.AppPalette
import app.press.HapticFeedbackHelper

/**
 * Sync toggle row followed by a row whose trailing content shows the count as a formatted hour.
 */
class DataSettingsPanel(
    private val palette: AppPalette,
    private val count: MutableState<Int>,
    private val enabled: MutableState<Boolean>,
    private val callbacks: HapticFeedbackHelper,
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val launcher: ActivityResultLauncher<String>,
    private val accountState: MutableState<String?>,
    private val dialogOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        ToggleRow(
            title = stringResource(2131689652),
            subtitle = stringResource(2131689648, formatHour(count.value)),
            checked = enabled.value,
            onCheckedChange = SyncToggle(callbacks, viewModel, context, launcher, accountState, 5),
            palette = palette,
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = palette.divider,
        )
        ActionRow(
            title = stringResource(2131689651),
            subtitle = stringResource(2131689649),
            trailing = {
                CountHeader(palette, count)()
            },
            onClick = RowClickAction(callbacks, accountState, dialogOpen, 25),
        )
    }
}
