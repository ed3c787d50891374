/*
 * Builds the home screen from the shared budget view model. It collects every state flow the
 * screen needs, then shows either the period statement or the scrolling home column, chosen by a
 * saved flag. The period row writes the choice back through selectPeriod, and the collected period
 * comes back as the highlighted label and as the key of the animated split. The split detail is
 * emitted after both branches, so it can open from the home split or from the statement's
 * explanation link.
 */
package app.budget2

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.press.PaletteLocal
import app.press.TextStyles
import app.press.rememberHaptics
import app.press.rememberSpacingTokens
import app.ui2.BudgetStatusCard
import app.ui2.rememberGradient

/**
 * Home: today's budget progress, the period's Needs vs Wants split with the latest purchases and
 * the spending patterns, the split detail, and the period statement. [onLogPurchase] and
 * [onOpenLog] lead to the Log page.
 */
@Composable
fun SpendingContent(
    onLogPurchase: () -> Unit,
    onOpenLog: () -> Unit,
    viewModel: BudgetViewModel = hiltViewModel(),
) {
    val palette = PaletteLocal.current
    val haptics = rememberHaptics()
    val spacing = rememberSpacingTokens()
    // period, budget and entitlement are unwrapped with by and read here. The other states stay
    // State objects, are handed whole to SpendingSplitContent, and are read through value where
    // they are used.
    val period by viewModel.periodState.collectAsState()
    val budget by viewModel.budgetState.collectAsState()
    val entitlement by viewModel.entitlementState.collectAsState()
    val summary = viewModel.periodEntries.collectAsState()
    val currency = viewModel.currencyState.collectAsState()
    val hasEntries = viewModel.hasEntriesState.collectAsState()
    val dayInsight = viewModel.dayInsightFlow.collectAsState()
    val streak = viewModel.streakState.collectAsState()
    val bestStreak = viewModel.bestStreakState.collectAsState()
    val recent = viewModel.recentEntriesState.collectAsState()
    val periodChange = viewModel.periodChangeState.collectAsState()
    // loading and showSplitDetails use plain remember, so they reset when the activity is
    // recreated. selectedPattern and showStatement use rememberSaveable and survive it.
    val loading = remember { mutableStateOf(false) }
    val showSplitDetails = remember { mutableStateOf(false) }
    val selectedPattern = rememberSaveable { mutableIntStateOf(0) }
    var showStatement by rememberSaveable { mutableStateOf(false) }

    // While the statement is open it replaces the whole home column, and closing it clears the
    // saved flag. Its explanation link sets showSplitDetails without closing the statement.
    if (showStatement) {
        PeriodScreen(onClose = { showStatement = false }, onHowItWorks = { showSplitDetails.value = true }, viewModel = viewModel)
    } else {
        Column(
            Modifier
                .fillMaxSize()
                .background(rememberGradient())
                .verticalScroll(rememberScrollState())
                .padding(horizontal = spacing.screen, vertical = spacing.section),
            verticalArrangement = Arrangement.spacedBy(spacing.section),
        ) {
            budget?.let { BudgetStatusCard(it, currency.value) }
            // Paid access offers AllPeriods, otherwise FREE_PERIODS. The same isPro value also
            // shapes each label.
            val periods = if (entitlement.isPro) AllPeriods else FREE_PERIODS
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The button whose period equals the collected period gets the primary text
                // colour, and the rest get the secondary one. A tap ticks the haptics before
                // selectPeriod, and the highlight moves only when periodState emits the new value.
                periods.forEach { p ->
                    TextButton(onClick = {
                        haptics.tick()
                        viewModel.selectPeriod(p)
                    }) {
                        Text(
                            periodLabel(p, entitlement.isPro),
                            style = TextStyles.overline,
                            color = if (p == period) palette.textPrimary else palette.textSecondary,
                        )
                    }
                }
            }
            // The split is keyed by period, so a change animates from the old period's content to
            // the new one. shown is the period each content slot was built for, which can differ
            // from the current one during the transition.
            AnimatedContent(period, transitionSpec = SplitContentLambda.ANIMATED_CONTENT, label = "split") { shown ->
                SpendingSplitContent(
                    shown, palette, entitlement.isPro, haptics, loading, hasEntries, summary, currency, dayInsight,
                    viewModel, {}, streak, showSplitDetails, recent, selectedPattern, periodChange, bestStreak,
                )
            }
            // Shown only while hasEntries is false. A tap runs onLogPurchase before onOpenLog.
            if (!hasEntries.value) {
                TextButton(onClick = {
                    onLogPurchase()
                    onOpenLog()
                }) {
                    Text("Log a purchase", color = palette.need)
                }
            }
            TextButton(onClick = { showStatement = true }) {
                Text("Spending statement", color = palette.need)
            }
        }
    }
    // The detail reads summary's current value on each pass, so its figures follow periodEntries.
    // Its label uses the period currently selected, not the one animating out.
    if (showSplitDetails.value) {
        val stats = summary.value
        Box(Modifier.fillMaxSize()) {
            SplitDetailScreen(
                stats.needsPct, stats.wantsPct, stats.totalCents, stats.needsTotalCents, stats.wantsTotalCents,
                periodLabel(period, entitlement.isPro), stats.dailyTotals, currency.value,
                onClose = { showSplitDetails.value = false },
            )
        }
    }
}
