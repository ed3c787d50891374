/*
 * Packs two composable bodies into one invokable object, and which secondary constructor is used
 * fixes the mode. The untyped fields first, second and third hold different types in each mode and
 * are cast back inside invoke. Mode 1 runs AdvisorSheetLambda under a replaced LocalDensity. Every
 * other mode value builds the budget card: a label, a signed amount, a progress bar and a flow row
 * of stats. The casts hold only because each constructor fixes the mode and the argument positions
 * together.
 */
package advisor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.advisor.DailyBudget
import app.budget.BudgetStatsLambda
import app.photo.PhotoController
import app.press.AppPalette
import app.press.TextStyles
import app.ui2.AmountText
import d1.e_2

// Mode 1 hands the sheet content a fixed density; mode 2 draws the daily budget card.
class AdvisorBudgetLambda private constructor(
    private val mode: Int,
    private val first: Any,
    private val palette: AppPalette,
    private val second: Any,
    private val third: Any,
    private val flag: Boolean
) {
    /**
     * Mode 1 layout: density goes in first, insight in second and photo in third.
     */
    constructor(
        density: Density,
        palette: AppPalette,
        insight: e_2,
        photo: PhotoController,
        flag: Boolean
    ) : this(1, density, palette, insight, photo, flag)

    /**
     * The arguments are reordered here: currencySymbol goes in first, budget in second, progress
     * in third, and overBudget becomes flag, so in mode 2 flag means over budget.
     */
    constructor(
        overBudget: Boolean,
        palette: AppPalette,
        budget: DailyBudget,
        currencySymbol: String,
        progress: State<Float>
    ) : this(2, currencySymbol, palette, budget, progress, overBudget)

    @OptIn(ExperimentalLayoutApi::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (mode) {
            1 -> {
                // Everything composed inside measures with the given density instead of the
                // ambient one.
                CompositionLocalProvider(LocalDensity provides (first as Density)) {
                    AdvisorSheetLambda(palette, second as e_2, third as PhotoController, flag)()
                }
            }
            else -> {
                // These casts must match the positions set by the mode 2 constructor, or
                // composition throws ClassCastException.
                val budget = second as DailyBudget
                val currencySymbol = first as String
                val progress = third as State<Float>
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = if (flag) "Over today's budget" else "Left in today's budget",
                        style = TextStyles.budgetLabel,
                        color = if (flag) palette.warning else palette.textSecondary
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // When over budget the amount is negated, so a remaining value of -12.5 is
                    // shown as 12.5 under the over-budget label.
                    AmountText(
                        amount = if (flag) -budget.remaining else budget.remaining,
                        currencySymbol = currencySymbol,
                        style = TextStyles.amountLarge,
                        color = if (flag) palette.warning else palette.textPrimary
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Progress is read inside a lambda, so the State value is read when the
                    // indicator draws rather than while this column composes.
                    LinearProgressIndicator(
                        progress = { progress.value },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(6.dp),
                        color = if (flag) palette.warning else palette.accent,
                        trackColor = palette.track,
                        strokeCap = StrokeCap.Round
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Large font scales get one item per row.
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        maxItemsInEachRow = if (LocalDensity.current.fontScale > 1.3f) 1 else 2
                    ) {
                        // The FlowRow scope is passed as the receiver, so the stats emit their
                        // items as children of this row.
                        BudgetStatsLambda(palette, budget, currencySymbol, 2)(this)
                    }
                }
            }
        }
    }
}
