/*
 * Fills a settings column with a toggle row and an action row, separated by an inset divider. Both
 * rows show the same hour count: the toggle puts it in its subtitle, and the action row puts it in
 * a trailing CountHeader in its text form. The toggle's handler is built by notificationToggle
 * from the view model, context, launcher and account state. The action row opens a dialog by
 * setting the shared dialogOpen state.
 */
package app.settings3

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.ActionRow
import app.ui2.ToggleRow
import app.ui2.formatHour
import app.press.AppPalette
import app.press.HapticFeedbackHelper

class DataSettingsPanel(
    private val palette: AppPalette,
    private val count: State<Int>,
    private val enabled: State<Boolean>,
    private val callbacks: HapticFeedbackHelper,
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val launcher: ActivityResultLauncher<String>,
    private val accountState: State<Boolean>,
    private val dialogOpen: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The switch mirrors enabled.value, so it flips only when that state changes and the panel
        // recomposes. The handler is rebuilt on each composition.
        ToggleRow(
            title = stringResource(2131689652),
            subtitle = stringResource(2131689648, formatHour(count.value)),
            checked = enabled.value,
            onToggle = notificationToggle(callbacks, viewModel, context, launcher, accountState),
            palette = palette,
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = palette.divider,
        )
        // The haptic plays only when accountState is true. dialogOpen is set to true on every
        // click, since the semicolon ends the if before that assignment.
        ActionRow(
            title = stringResource(2131689651),
            subtitle = stringResource(2131689649),
            trailing = {
                CountHeader(palette, count)()
            },
            onClick = { if (accountState.value) callbacks.performViewHaptic(4, 4); dialogOpen.value = true },
        )
    }
}
