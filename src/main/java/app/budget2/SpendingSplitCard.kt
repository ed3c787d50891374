/*
 * Renders one period's Needs vs Wants card and the streak panel from plain values passed in, with
 * no state of their own. SpendingSplitCard derives the total, both percents and the bar's fill
 * fraction from the two totals. It then picks the empty message or the two columns, and the
 * insight text or the request button. StreakPanel finds the next milestone in
 * StreakTier.milestones and shows the days left to it.
 */
package app.budget2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.advisor.DayInsight
import app.advisor.StreakTier
import app.advisor.TextInsight
import app.press.AppShapes
import app.press.PaletteLocal
import app.press.TextStyles
import app.ui2.ColorBar
import app.ui2.MoneyAmount
import app.ui2.SectionLabel
import app.ui2.cardBorder

/**
 * Home's Needs vs Wants card for one period: the total, the split bar, each side's amount and
 * count, today's insight (or the button that asks for one), or the empty message. A tap opens
 * the split detail.
 */
@Composable
fun SpendingSplitCard(
    needsCount: Int,
    wantsCount: Int,
    needsTotal: Long,
    wantsTotal: Long,
    currency: String,
    periodLabel: String,
    dateRange: String,
    insight: DayInsight,
    onRequestInsight: (() -> Unit)?,
    emptyMessage: String,
    onOpenDetails: () -> Unit,
) {
    val palette = PaletteLocal.current
    val total = needsTotal + wantsTotal
    // needsPercent is 100 minus the rounded wants share, and wantsPercent is 100 minus that, so
    // the two sum to 100 for any non-zero total. For needs 100 and wants 200 cents, 20000/300 =
    // 66.67 rounds to 67, giving Needs 33% and Wants 67%. A zero total gives 0 and 0.
    val needsPercent = if (total == 0L) 0 else 100 - Math.round(wantsTotal * 100.0 / total).toInt()
    val wantsPercent = if (total == 0L) 0 else 100 - needsPercent
    Column(
        Modifier
            .fillMaxWidth()
            .background(palette.surfaceCard, AppShapes.card)
            .cardBorder(1, palette.border, AppShapes.card)
            .clickable(onClick = onOpenDetails)
            .padding(20.dp)
    ) {
        SectionLabel(periodLabel, palette.textSecondary, 11)
        Text(dateRange, style = TextStyles.subtitleSmall, color = palette.textSecondary)
        Spacer(Modifier.height(12.dp))
        MoneyAmount(total, currency, style = TextStyles.numericLarge, color = palette.textPrimary)
        Spacer(Modifier.height(12.dp))
        // The fill fraction is the unrounded needs share, 100/300 = 0.333 in the example above,
        // while the labels use the rounded percents. A zero total gives 0f.
        ColorBar(needsTotal, wantsTotal, needsPercent, wantsPercent, if (total == 0L) 0f else needsTotal.toFloat() / total)
        Spacer(Modifier.height(12.dp))
        if (total == 0L) {
            Text(emptyMessage, style = TextStyles.subtitle, color = palette.textSecondary)
        } else {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Column(Modifier.weight(1f)) {
                    Text("Needs · $needsPercent%", style = TextStyles.subtitle, color = palette.need)
                    MoneyAmount(needsTotal, currency, style = TextStyles.sectionTitle, color = palette.textPrimary)
                    Text(if (needsCount == 1) "1 purchase" else "$needsCount purchases", style = TextStyles.caption, color = palette.textSecondary)
                }
                Column(Modifier.weight(1f)) {
                    Text("Wants · $wantsPercent%", style = TextStyles.subtitle, color = palette.want)
                    MoneyAmount(wantsTotal, currency, style = TextStyles.sectionTitle, color = palette.textPrimary)
                    Text(if (wantsCount == 1) "1 purchase" else "$wantsCount purchases", style = TextStyles.caption, color = palette.textSecondary)
                }
            }
        }
        // A TextInsight is shown whatever the totals are. Otherwise the request button needs both
        // a callback and some spending, so an empty period or a null callback shows neither.
        if (insight is TextInsight) {
            Spacer(Modifier.height(12.dp))
            Text(insight.text, style = TextStyles.body, color = palette.textPrimary)
        } else if (onRequestInsight != null && total > 0L) {
            TextButton(onClick = onRequestInsight) {
                Text("Today's insight", color = palette.need)
            }
        }
    }
}

/** The streak pattern: the current and the best logging streak, and the next mark. */
@Composable
fun StreakPanel(streak: Int, best: Int, modifier: Modifier?) {
    val palette = PaletteLocal.current
    // next is the first milestone, in list order, whose day count is above streak. When there is
    // none, the line under Best is left out. For streak 5 and a 7-day milestone, the line reads "2
    // to" followed by the milestone's title.
    val next = StreakTier.milestones.firstOrNull { streak < it.days }
    // A null modifier falls back to a plain Modifier before the width and padding are added.
    Column((modifier ?: Modifier).fillMaxWidth().padding(vertical = 8.dp)) {
        Text(if (streak == 1) "1 day streak" else "$streak day streak", style = TextStyles.sectionTitle, color = palette.textPrimary)
        Text("Best: $best", style = TextStyles.subtitle, color = palette.textSecondary)
        if (next != null) {
            Text("${next.days - streak} to ${next.title}", style = TextStyles.caption, color = palette.textSecondary)
        }
    }
}
