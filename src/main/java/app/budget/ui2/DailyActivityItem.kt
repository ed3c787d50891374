/*
 * Builds the item at one index of budgetDays for a lazy list. It reformats the day's date, sums
 * the NEED and WANT entry costs, and derives an entry-count label and a need fraction. It then
 * animates that fraction and passes everything to BudgetDayContent inside an OutlinedPanel that
 * animates insertion, placement and removal. The selection states and click callback are handed
 * through unchanged, so all items share them.
 */
package app.budget.ui2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.obrotec.app.data.model.EntryType
import app.press.AnimationSpecs
import app.press.AppPalette
import androidx.core.math.MathUtils
import app.ui2.OutlinedPanel
import com.obrotec.app.data.model.Entry
import java.text.SimpleDateFormat

// One budget day of the history list: totals, the need/want split and the day's entries.
class DailyActivityItem(
    internal val budgetDays: List<HistoryDay>,
    private val parseFormat: SimpleDateFormat,
    private val displayFormat: SimpleDateFormat,
    private val dayStore: AppPalette,
    private val currencyState: androidx.compose.runtime.State<String>,
    private val onEntryClick: (Entry) -> Unit,
    private val selectedIdState: MutableState<Long?>,
    private val selectedState: MutableState<Entry?>,
) {
    /**
     * scope is used only to reach animateItem, which is defined on LazyItemScope, and index must
     * lie within budgetDays.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val day = budgetDays[index]
        val date = parseFormat.parse(day.date)
        // The parsed date is reformatted for display, and the raw day.date string is shown when
        // the parse result is null.
        val dateTitle = date?.let { displayFormat.format(it) } ?: day.date
        var need = 0L
        // Only NEED and WANT entries count toward dayTotal: need costs of 1000 and 200 plus a want
        // of 300 give need 1200, want 300 and dayTotal 1500.
        val needCents = day.entries.filter { entry ->
            entry.type == EntryType.NEED
        }
        needCents.forEach { entry ->
            need += entry.costCents
        }
        var want = 0L
        val wantCents = day.entries.filter { entry -> entry.type == EntryType.WANT }
        wantCents.forEach { entry -> want += entry.costCents }
        val dayTotal = need + want
        val itemCount = day.entries.size
        // The label follows the count: 0 gives "Budget day", 1 gives "1 entry", 3 gives "3
        // entries".
        val budgetLabel = when (itemCount) {
            0 -> "Budget day"
            1 -> "1 entry"
            else -> "${day.entries.size} entries"
        }
        // For the example above, 1200 / 1500 gives 0.8. The clamp keeps the result within 0 to 1,
        // and a zero total yields 0 instead of dividing by zero.
        val needFraction = if (dayTotal > 0L) {
            MathUtils.clamp(
                (need.toDouble() / dayTotal).toFloat(),
                0f,
                1f,
            )
        } else {
            0f
        }
        val target = needFraction
        val animated = animateFloatAsState(
            targetValue = target,
            animationSpec = tween(
                durationMillis = if (AnimationSpecs.motionEnabled()) 480 else 1,
                easing = AnimationSpecs.standardEasing,
            ),
            label = "dailyActivitySplit",
        )
        OutlinedPanel(
            modifier = with(scope) {
                Modifier.animateItem(
                    fadeInSpec = AnimationSpecs.itemFadeInSpec(),
                    placementSpec = AnimationSpecs.itemPlacementSpec(),
                    fadeOutSpec = AnimationSpecs.itemFadeOutSpec(),
                )
            },
        ) {
            BudgetDayContent(
                entries = day.entries,
                total = dayTotal,
                dayFormatter = dayStore,
                splitState = animated,
                dayTitle = dateTitle,
                currencyState = currencyState,
                day = day,
                dayLabel = budgetLabel,
                needTotal = need,
                wantTotal = want,
                onEntryClick = onEntryClick,
                selectedIdState = selectedIdState,
                toggleState = selectedState,
            )
        }
    }
}
