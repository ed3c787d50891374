/*
 * Renders the body of the spending split screen for one budget period: a summary card, a list of
 * recent purchases, and a spending patterns section with three tabs. All inputs arrive as Compose
 * State objects that are read during composition, so a change to any of them recomposes the parts
 * that use it. Click handlers write back only into showSplitDetails and selectedPattern.
 * periodRange and emptyMessage turn the period into the card's date label and its empty-state
 * text.
 */
package app.budget2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.advisor.BudgetPeriod
import app.advisor.DayInsight
import app.advisor.NoInsight
import app.advisor.SummaryStats
import com.obrotec.app.data.model.EntryType
import app.press.AppPalette
import app.press.AppShapes
import app.press.HapticFeedbackHelper
import app.press.TextStyles
import app.ui2.ChangeBadge
import app.ui2.DailySpendChart
import app.ui2.LoadingSplit
import app.ui2.WeekdayChart
import app.ui2.formatWithSymbol
import com.obrotec.app.data.model.Entry
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Composable
fun AnimatedContentScope.SpendingSplitContent(
  animatedPeriod: BudgetPeriod,
  palette: AppPalette,
  sinceFirstEntry: Boolean,
  feedback: HapticFeedbackHelper,
  isLoading: State<Boolean>,
  hasAnyEntries: State<Boolean>,
  summary: State<SummaryStats>,
  currencyCode: State<String>,
  dayInsight: State<DayInsight>,
  viewModel: BudgetViewModel,
  onRequestInsight: () -> Unit,
  streak: State<Int>,
  showSplitDetails: MutableState<Boolean>,
  recentEntries: State<List<Entry>>,
  selectedPattern: MutableIntState,
  periodChange: State<Int>,
  bestStreak: State<Int>,
) {
  Column(Modifier.fillMaxWidth()) {
    // Content stays on screen during a reload once entries exist; the loading placeholder appears
    // only when loading is in progress and there are no entries at all.
    if (!isLoading.value || hasAnyEntries.value) {
      val dateRange = periodRange(animatedPeriod, sinceFirstEntry)
      val emptyMessage = emptyMessage(animatedPeriod, hasAnyEntries.value)

      SpendingSplitCard(
        summary.value.needsCount,
        summary.value.wantsCount,
        summary.value.needsTotalCents,
        summary.value.wantsTotalCents,
        currencyCode.value,
        periodLabel(animatedPeriod, sinceFirstEntry),
        dateRange,
        if (animatedPeriod == BudgetPeriod.DAY) dayInsight.value else NoInsight,
        if (animatedPeriod == BudgetPeriod.DAY && dayInsight.value is NoInsight) {
          {
            viewModel.refreshDayInsight()
            onRequestInsight()
          }
        } else {
          null
        },
        emptyMessage,
        {
          feedback.tap()
          showSplitDetails.value = true
        },
      )
      Spacer(Modifier.height(24.dp))

      // The whole purchases section, heading included, is left out when the list is empty, so no
      // blank heading is shown.
      if (recentEntries.value.isNotEmpty()) {
        Spacer(Modifier.height(20.dp))
        Text("Latest purchases", color = palette.textPrimary, style = TextStyles.sectionTitle)
        for (entry in recentEntries.value) {
          Row(
            Modifier.fillMaxWidth().padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            // Any type other than NEED is drawn with the want colour and the letter W.
            val accent = if (entry.type == EntryType.NEED) palette.need else palette.want
            Box(
              Modifier
                .size(36.dp)
                .background(accent.copy(alpha = 0.12f), AppShapes.badge)
                .clearAndSetSemantics(SplitContentLambda.CLEAR_AND_SET_SEMANTICS),
              contentAlignment = Alignment.Center,
            ) {
              Text(if (entry.type == EntryType.NEED) "N" else "W", color = accent, style = TextStyles.badge)
            }
            Column(Modifier.weight(1f)) {
              Text(entry.item, color = palette.textPrimary, style = TextStyles.body)
              // Turns the enum name into a title-case word, so NEED becomes "need" and then
              // "Need". Locale.ROOT keeps the case change the same on every device language.
              val typeName = entry.type.name.lowercase().replaceFirstChar { it.uppercase(Locale.ROOT) }
              Text(typeName + " \u00b7 " + entry.time, color = accent, style = TextStyles.caption)
            }
            Text(
              formatWithSymbol(currencyCode.value, entry.costCents),
              modifier = Modifier.weight(1f),
              color = palette.textPrimary,
              textAlign = TextAlign.End,
              style = TextStyles.body,
            )
          }
          HorizontalDivider(color = palette.divider)
        }
      }

      Spacer(Modifier.height(24.dp))
      Text("Spending patterns", color = palette.textPrimary, style = TextStyles.sectionTitle)
      Spacer(Modifier.height(8.dp))
      Row(Modifier.fillMaxWidth().background(palette.surfaceSunken, AppShapes.tab)) {
        listOf("Trend", "Streak", "By day").forEachIndexed { index, title ->
          val selected = selectedPattern.intValue == index
          // The 48dp minimum height keeps each tab a full-size touch target, even when the label
          // is short.
          Box(
            Modifier
              .weight(1f)
              .heightIn(min = 48.dp)
              .background(if (selected) palette.accent else Color.Transparent, AppShapes.tab)
              .selectable(
                selected = selected,
                role = Role.Tab,
                onClick = {
                  feedback.tap()
                  selectedPattern.intValue = index
                },
              )
              .padding(8.dp),
            contentAlignment = Alignment.Center,
          ) {
            Text(
              title,
              color = if (selected) palette.paper else palette.textSecondary,
              style = TextStyles.label,
            )
          }
        }
      }
      Spacer(Modifier.height(12.dp))

      // The indices 0, 1 and 2 match the order of the tab titles above. Any other value renders
      // nothing.
      when (selectedPattern.intValue) {
        0 -> {
          Text("Daily spending", color = palette.textPrimary, style = TextStyles.label)
          // The badge is skipped for the all-time period and when the change is zero. The label
          // comes from the enum name, so WEEK gives "vs last week".
          if (animatedPeriod != BudgetPeriod.ALL && periodChange.value != 0) {
            ChangeBadge(periodChange.value, "vs last " + animatedPeriod.name.lowercase(), null)
          }
          // A trend line needs at least two points. With fewer daily totals, a hint is shown
          // instead of the chart.
          if (summary.value.dailyTotals.size >= 2) {
            val daily = summary.value.dailyTotals
            DailySpendChart(
              daily.map { it.needsCents + it.wantsCents },
              palette.want,
              Modifier.fillMaxWidth(),
              daily.map { it.date },
              { index: Int -> formatWithSymbol(currencyCode.value, daily[index].needsCents + daily[index].wantsCents) },
              feedback,
            )
          } else {
            Text(
              "Choose 7 days or All to compare your daily spending.",
              color = palette.textSecondary,
              style = TextStyles.hint,
            )
          }
        }
        1 -> StreakPanel(streak.value, bestStreak.value, null)
        2 -> {
          Text("Spending by weekday", color = palette.textPrimary, style = TextStyles.label)
          Spacer(Modifier.height(8.dp))
          WeekdayChart(summary.value.dailyTotals, currencyCode.value)
        }
        else -> {}
      }
    } else {
      // The placeholder carries a content description, so screen readers announce that loading is
      // in progress.
      LoadingSplit(
        Modifier.fillMaxWidth().semantics(properties = SplitContentLambda.SEMANTICS),
        palette.paper,
        palette.accent,
      )
    }
  }
}

/** The dates a period covers, for example "Feb 27–Mar 5". */
fun periodRange(animatedPeriod: BudgetPeriod, sinceFirstEntry: Boolean): String {
  // Each call reads the current clock, so the label moves forward with the day on the next
  // recomposition.
  val now = Calendar.getInstance()
  val format = SimpleDateFormat("MMM d", Locale.US)
  val end = now.clone() as Calendar
  return when (animatedPeriod) {
    BudgetPeriod.DAY -> format.format(end.time)
    BudgetPeriod.WEEK -> {
      val start = end.clone() as Calendar
      // Going back 6 days gives a 7-day window that includes today; the month case below goes back
      // 29 days for a 30-day window.
      start.add(Calendar.DAY_OF_YEAR, -6)
      format.format(start.time) + "\u2013" + format.format(end.time)
    }
    BudgetPeriod.MONTH -> {
      val start = end.clone() as Calendar
      start.add(Calendar.DAY_OF_YEAR, -29)
      format.format(start.time) + "\u2013" + format.format(end.time)
    }
    BudgetPeriod.ALL ->
      if (sinceFirstEntry) {
        "Since your first entry"
      } else {
        // 30 days in milliseconds
        format.format(Date(end.timeInMillis - 2_592_000_000L)) + "\u2013" + format.format(end.time)
      }
  }
}

/** What an empty period says. */
fun emptyMessage(animatedPeriod: BudgetPeriod, hasAnyEntries: Boolean): String {
  // With no entries ever logged, the same first-purchase prompt is returned for every period.
  // Otherwise only the second text of the pair is returned.
  return if (hasAnyEntries) {
    when (animatedPeriod) {
      BudgetPeriod.DAY -> Pair("NOTHING TODAY", "Seal a purchase to fill\ntoday's Need / Want split.")
      BudgetPeriod.WEEK -> Pair("QUIET WEEK", "No spend in this week window yet.\nLog a purchase to start the split.")
      BudgetPeriod.MONTH -> Pair("QUIET MONTH", "No spend in this month window yet.\nLog a purchase to fill the chart.")
      BudgetPeriod.ALL -> Pair("NO ENTRIES", "Nothing in the active window.\nLog a purchase to fill the chart.")
    }.second
  } else {
    "Log your first purchase to see your split."
  }
}
