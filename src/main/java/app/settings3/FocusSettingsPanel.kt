/*
 * Draws one of two settings sections, chosen by variant. Variant 0 shows three equal-width chips
 * for the keys track, budget and analyze, highlights the chip whose key equals selectedFocus,
 * saves a tapped key through setSpendingGoal, and adds a caption below. Any other variant lists
 * FontScaleOptions as radio rows, marks the row whose step equals selectedFocus, and ends with a
 * sample amount formatted with a currency code. The two loosely typed states change meaning with
 * the variant: selectedFocus holds a key or a step, and currencyCode holds a haptics flag or a
 * currency code string.
 */
package app.settings3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.RadioOption
import app.ui2.formatMoney
import app.diary.ui.PreviewAppTheme
import app.press.AppPalette
import app.press.AppShapes
import app.press.HapticFeedbackHelper
import app.press.TextStyles

// variant 0: focus chips, any other value: display option group with a formatted sample
class FocusSettingsPanel(
    private val palette: AppPalette,
    private val selectedFocus: State<*>,
    private val callbacks: HapticFeedbackHelper,
    private val viewModel: SettingsViewModel,
    private val currencyCode: State<*>,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (variant) {
            0 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The list order sets the chips from left to right. The first element of each
                    // pair is the key that is compared and saved, and the second is the visible
                    // label.
                    listOf(
                        Pair(
                            first = "track",
                            second = "Track",
                        ), Pair(
                            first = "budget",
                            second = "Budget",
                        ), Pair(
                            first = "analyze",
                            second = "Analyze",
                        )
                    )
                        .forEach { pair ->
                            val key = pair.component1()
                            val ctaText = pair.component2()
                            // A value that is not a String never equals one of these keys. In that
                            // case no chip is highlighted.
                            val chosen =
                                selectedFocus.value == key
                            // The chosen chip gets the accent colour at 12 percent alpha as fill,
                            // plus a 1dp accent border. Other chips use the muted card colour and
                            // a null border, so no outline is drawn.
                            val fill = if (chosen) {
                                palette.accent.copy(alpha = 0.12f)
                            } else {
                                palette.cardMuted
                            }
                            val outline = if (chosen) {
                                BorderStroke(1.dp, palette.accent)
                            } else {
                                null
                            }
                            Surface(
                                // ActionTask kind 7's work: a haptic while haptics are on (currencyCode holds
                                // that flag in this variant), then the goal is saved by the settings view model.
                                onClick = {
                                    if (currencyCode.value == true) callbacks.performViewHaptic(4, 4)
                                    viewModel.setSpendingGoal(key)
                                },
                                modifier = Modifier.weight(1F),
                                shape = AppShapes.chip,
                                color = fill,
                                border = outline,
                            ) {
                                Text(
                                    text = ctaText,
                                    color = if (chosen) palette.accent else palette.textPrimary,
                                )
                            }
                        }
                }
                // The caption has no top padding, so it sits right under the chip row, which
                // already has 12dp vertical padding.
                Text(
                    text = "Choose your focus for the Advisor and reminders.",
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                    color = palette.textSecondary,
                    style = TextStyles.entryRowSubtitle,
                )
            }
            else -> {
                // selectableGroup marks the rows as one selection set for accessibility services.
                Column(
                    modifier = Modifier
                        .padding(6.dp)
                        .selectableGroup(),
                ) {
                    FontScaleOptions.forEachIndexed { index, option ->
                        val selected = option.step == selectedFocus.value
                        // Each row gets a new PreviewAppTheme handler on every composition. The
                        // handler carries whether the row is selected, the option itself and the
                        // number 3.
                        RadioOption(
                            selected = selected,
                            onClick = PreviewAppTheme(selected, callbacks, viewModel, option, 3),
                            label = {
                                Text(
                                    text = option.label,
                                    color = if (selected) palette.accent else palette.textPrimary,
                                )
                            },
                        )
                        // dividers only between rows
                        if (index < FontScaleOptions.lastIndex) {
                            // With three options, lastIndex is 2, so dividers follow rows 0 and 1
                            // only. That gives two dividers.
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = 12.dp),
                                thickness = 1.dp,
                                color = palette.divider,
                            )
                        }
                    }
                    // This extra divider uses the default thickness and separates the last option
                    // from the sample line.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        color = palette.divider,
                    )
                    // In this variant currencyCode.value is cast to String. The fixed amount
                    // 125000L is formatted with that code, so only the currency styling changes as
                    // the code changes.
                    Text(
                        text = "Sample: " + formatMoney(currencyCode.value as String, 125000L) + " · Need",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                        color = palette.textMuted,
                        style = TextStyles.footnote,
                    )
                }
            }
        }
    }
}
