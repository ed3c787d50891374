package app.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.advisor.DailySpend
import app.advisor.StreakCalculator
import app.press.AppShapes
import app.press.HapticFeedbackHelper
import app.press.PaletteLocal
import app.press.TextStyles
import java.util.Calendar

/** "+12% vs last week": the change of a period's total against the one before. */
@Composable
fun ChangeBadge(change: Int, label: String, modifier: Modifier?) {
    val palette = PaletteLocal.current
    // More spend than before reads as a warning colour, less as the calm one.
    val color = if (change > 0) palette.accent else palette.success
    Text(
        (if (change > 0) "+" else "") + "$change% $label",
        modifier = (modifier ?: Modifier).background(color.copy(alpha = 0.12f), AppShapes.badge).padding(horizontal = 8.dp, vertical = 2.dp),
        color = color,
        style = TextStyles.caption,
    )
}

/**
 * Bars of the daily totals; tapping a bar selects it and shows its day and amount.
 */
@Composable
fun DailySpendChart(
    values: List<Long>,
    color: Color,
    modifier: Modifier,
    labels: List<String>,
    format: (Int) -> String,
    feedback: HapticFeedbackHelper,
) {
    val palette = PaletteLocal.current
    var selected by remember(values.size) { mutableIntStateOf(values.lastIndex) }
    val max = (values.maxOrNull() ?: 0L).coerceAtLeast(1L)
    Column(modifier) {
        if (selected in values.indices) {
            Text(labels[selected] + " · " + format(selected), style = TextStyles.caption, color = palette.textSecondary)
        }
        Row(Modifier.fillMaxWidth().height(96.dp), horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Bottom) {
            values.forEachIndexed { index, value ->
                Box(
                    Modifier
                        .weight(1f)
                        .height((96f * value / max).coerceAtLeast(2f).dp)
                        .background(if (index == selected) color else color.copy(alpha = 0.45f))
                        .selectable(selected = index == selected, onClick = {
                            feedback.tick()
                            selected = index
                        })
                )
            }
        }
    }
}

/** The period's spend summed by weekday, Monday first. */
@Composable
fun WeekdayChart(daily: List<DailySpend>, currency: String) {
    val palette = PaletteLocal.current
    val totals = LongArray(7)
    val calendar = Calendar.getInstance()
    for (day in daily) {
        val start = StreakCalculator.parseDate(day.date) ?: continue
        calendar.timeInMillis = start
        totals[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7] += day.needsCents + day.wantsCents
    }
    val max = (totals.maxOrNull() ?: 0L).coerceAtLeast(1L)
    Column(Modifier.fillMaxWidth()) {
        listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun").forEachIndexed { index, name ->
            Row(Modifier.fillMaxWidth().padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(name, Modifier.weight(0.2f), style = TextStyles.caption, color = palette.textSecondary)
                Canvas(Modifier.weight(0.5f).height(8.dp)) {
                    drawRect(palette.track, size = size)
                    drawRect(palette.want, Offset.Zero, Size(size.width * totals[index] / max, size.height))
                }
                Text(formatWithSymbol(currency, totals[index]), Modifier.weight(0.3f).padding(start = 8.dp), style = TextStyles.caption, color = palette.textPrimary)
            }
        }
    }
}

/** The placeholder while the split loads. */
@Composable
fun LoadingSplit(modifier: Modifier, color: Color, trackColor: Color) {
    Column(modifier.background(trackColor.copy(alpha = 0.08f), AppShapes.card).padding(20.dp)) {
        Box(Modifier.fillMaxWidth(0.4f).height(12.dp).background(color.copy(alpha = 0.3f), AppShapes.bar))
        Box(Modifier.padding(top = 12.dp).fillMaxWidth().height(10.dp).background(color.copy(alpha = 0.3f), AppShapes.bar))
    }
}
