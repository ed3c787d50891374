/*
 * Renders the spending period screen in Compose: a period picker, a statement card splitting
 * spending into needs and wants, a streak panel, an end-of-day note, and a dialog for closing the
 * day. PeriodScreen collects every piece of state from BudgetViewModel and passes plain values
 * down to the other composables, which keep no data of their own beyond animation and dialog
 * flags. User actions go back up as view model calls: selectPeriod, refresh, closeDay and
 * acknowledgeTier. Pull-to-refresh runs through an AnimationDelegate wrapped around the Material
 * pull state, and SpendingStateBar draws its indicator and gives haptic feedback.
 */
package app.budget2

import android.widget.Toast
import androidx.activity.compose.PredictiveBackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefreshIndicator
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import app.advisor.ActiveBudgetStatus
import app.advisor.BudgetPeriod
import app.advisor.BudgetStatus
import app.advisor.StreakTier
import app.advisor.isOver
import app.press.AppShapes
import app.press.PaletteLocal
import app.press.StyleTokens
import app.press.SurfaceKind
import app.press.TextStyles
import app.press.animationsEnabled
import app.press.motionSpec
import app.press.rememberHaptics
import app.press.rememberSpacingTokens
import app.ui2.BudgetStatusCard
import app.ui2.ColorBar
import app.ui2.Divider
import app.ui2.MoneyAmount
import app.ui2.SectionLabel
import app.ui2.StreakMarkDialog
import app.ui2.cardBorder
import app.ui2.cardShadow
import app.ui2.glassSurface
import app.ui2.rememberGlassStyle
import app.ui2.rememberGradient
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Period tabs offered without the pro entitlement; MONTH is the only period left out.
 */
val FREE_PERIODS = listOf(BudgetPeriod.DAY, BudgetPeriod.WEEK, BudgetPeriod.ALL)
/**
 * Period tabs for pro users; the tab index in PeriodScreen is the position in whichever of these
 * two lists is active.
 */
val AllPeriods = listOf(BudgetPeriod.DAY, BudgetPeriod.WEEK, BudgetPeriod.MONTH, BudgetPeriod.ALL)

/**
 * The caller supplies the percentages separately from the cent amounts, so the labels show the
 * caller's figures while the bar fill is computed here from needs and wants.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SpendingSummaryCard(needsPercent: Int, wantsPercent: Int, needs: Long, wants: Long,
                        symbol: String, periodLabel: String, periodRange: String,
                        budgetStatus: BudgetStatus?, onViewBudget: (() -> Unit)?, emptyMessage: String,
                        onHowItWorks: () -> Unit) {
    val palette = PaletteLocal.current
    val total = needs + wants
    // A nearly opaque glass fill gets a flat card instead of a gradient
    val splitMode = palette.glassFillAlpha >= 0.95f
    // Keyed on palette and splitMode so the brush is rebuilt only when the theme changes; in split
    // mode both stops are the same colour.
    val gradient = remember(palette, splitMode) {
        val colors = if (splitMode) listOf(palette.need, palette.need)
        else listOf(
            lerp(palette.need, palette.textPrimary, 0.08f),
            palette.need,
            lerp(palette.need, palette.divider, 0.06f),
        )
        Brush.linearGradient(colors)
    }
    // Share of the total that is needs, guarded against dividing by zero; needs 3000 and wants
    // 1000 give 0.75, and an empty period gives 0.
    val rawFraction = if (total == 0L) 0f else (needs.toDouble() / total.toDouble()).toFloat()

    // Animates the bar between periods instead of jumping, using the app's shared motion spec.
    val fraction by animateFloatAsState(rawFraction, motionSpec(), label = "spendingAllocation")
    val fontScale = LocalDensity.current.fontScale

    Column(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .cardShadow(AppShapes.card)
                .background(gradient)
                .cardBorder(1, palette.border, AppShapes.card)
                .padding(20.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    SectionLabel("SPENDING STATEMENT", color = palette.textPrimary)
                    Text(text = "$periodLabel · $periodRange", style = TextStyles.subtitle, color = palette.textSecondary)
                }
                Spacer(Modifier.width(12.dp))
                Divider()
            }
            Spacer(Modifier.height(24.dp))

            Text(text = "Total spent", style = TextStyles.subtitleSmall, color = palette.textSecondary)
            MoneyAmount(total, symbol, style = TextStyles.numericLarge, color = palette.textPrimary)
            Spacer(Modifier.height(20.dp))

            ColorBar(needs, wants, needsPercent, wantsPercent, fraction)

            Spacer(Modifier.height(16.dp))

            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                maxItemsInEachRow = if (fontScale > 1.2f) 1 else 2,
            ) {
                Column {
                    Text("Needs · $needsPercent%", style = TextStyles.overline, color = palette.textSecondary)
                    MoneyAmount(needs, symbol, style = TextStyles.subtitle, color = palette.need)
                }
                Column {
                    Text("Wants · $wantsPercent%", style = TextStyles.overline, color = palette.textSecondary)
                    MoneyAmount(wants, symbol, style = TextStyles.subtitle, color = palette.textPrimary)
                }
            }

            // The explainer link appears only when something was spent; the empty message below
            // covers the zero case, so exactly one of the two shows.
            if (total > 0L) {
                HorizontalDivider(modifier = Modifier.padding(top = 16.dp), color = palette.outline)
                TextButton(onClick = onHowItWorks, contentPadding = PaddingValues(vertical = 12.dp)) {
                    Text("How it works", style = TextStyles.subtitleSmall, color = palette.textSecondary)
                }
            }

            if (total == 0L) {
                Spacer(Modifier.height(12.dp))
                Text(text = emptyMessage, style = TextStyles.subtitleSmall, color = palette.textSecondary)
            }
        }

        // Budget status, or a link to the budget when there is none
        when {
            // An active budget takes priority over the upsell link; when the status is not active
            // and no callback is given, nothing is drawn here.
            budgetStatus is ActiveBudgetStatus -> {
                Spacer(Modifier.height(12.dp))
                BudgetStatusCard(budgetStatus, symbol)
            }
            onViewBudget != null -> {
                TextButton(
                    onClick = onViewBudget,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                ) {
                    Text("View budget with Advisor →", color = palette.need)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpendingStateBar(state: PullToRefreshState, showStatusLine: Boolean, modifier: Modifier) {
    val palette = PaletteLocal.current
    val haptics = rememberHaptics()
    // Wrapped so the long-lived effect below reads the latest refreshing flag without restarting
    // when it changes.
    val refreshing by rememberUpdatedState(showStatusLine)
    // Derived state lets the semantics block read the pull fraction without this composable
    // observing every change of the raw value.
    val pullFraction = remember(state) { derivedStateOf { state.distanceFraction } }
    LaunchedEffect(state) {
        // Emits only when the pull crosses the full threshold in either direction, so the haptic
        // tick fires once per crossing rather than every frame, and never while a refresh is
        // already showing.
        snapshotFlow { state.distanceFraction >= 1f }
            .distinctUntilChanged()
            .collect { reached -> if (reached && !refreshing) haptics.tick() }
    }
    Box(
        modifier = modifier
            .pullToRefreshIndicator(
                state = state,
                isRefreshing = showStatusLine,
                containerColor = palette.need,
                elevation = 2.dp,
            )
            .clearAndSetSemantics {
                if (!showStatusLine) {
                    progressBarRangeInfo = ProgressBarRangeInfo(pullFraction.value, 0f..1f)
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // The spinning indicator is used only when animations are enabled; otherwise a static ring
        // stands in for the refresh.
        if (showStatusLine && animationsEnabled()) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = palette.indicator,
                strokeWidth = 2.dp,
                trackColor = palette.outline,
            )
        } else {
            // The lambda is read by the indicator when it draws, so pulling does not recompose
            // this block; during a refresh it shows a full ring, and otherwise a pull of 1.4
            // thresholds clamps to 1.0 while 0.5 draws half a ring.
            val progress = remember(state, showStatusLine) {
                { if (showStatusLine) 1f else state.distanceFraction.coerceIn(0f, 1f) }
            }
            CircularProgressIndicator(
                progress = progress,
                modifier = Modifier.size(20.dp),
                color = palette.indicator,
                strokeWidth = 2.dp,
                trackColor = palette.outline,
                strokeCap = StrokeCap.Butt,
                gapSize = 0.dp,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PeriodScreen(
    onClose: () -> Unit,
    onHowItWorks: () -> Unit,
    viewModel: BudgetViewModel = hiltViewModel(),
) {
    val summaryState by viewModel.periodEntries.collectAsState()
    val periodState by viewModel.periodState.collectAsState()
    val streakState by viewModel.streakState.collectAsState()
    // Saved across configuration changes; it records the tapped tab index, while highlighting
    // follows periodState from the view model.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    val entitlementState by viewModel.entitlementState.collectAsState()
    val currencyState by viewModel.currencyState.collectAsState()
    val bestStreakState by viewModel.bestStreakState.collectAsState()
    val budgetState by viewModel.budgetState.collectAsState()
    val dayClosedState by viewModel.dayClosedState.collectAsState()
    val daySummaryState by viewModel.daySummaryState.collectAsState()
    val highlightsState by viewModel.highlightsState.collectAsState()
    val emptyMessageState by viewModel.emptyMessageState.collectAsState()
    val dayWindowState by viewModel.dayWindowState.collectAsState()
    // The clock is read only when the screen recomposes, so isNewDay changes only when some state
    // change triggers a recomposition.
    val now = System.currentTimeMillis()
    val isNewDay = dayWindowState.hasEnded(now)
    dayWindowState.remainingMillis(now)

    var showDaySummary by remember { mutableStateOf(false) }
    var celebratedTier by remember { mutableStateOf<StreakTier?>(null) }
    val syncingState by viewModel.syncingState.collectAsState()

    val palette = PaletteLocal.current
    val haptics = rememberHaptics()
    val spacing = rememberSpacingTokens()
    val context = LocalContext.current

    // Collects tier events for as long as the screen is shown; each event replaces any pending
    // celebration.
    LaunchedEffect(Unit) {
        viewModel.streakTierReached.collect { celebratedTier = it }
    }

    // Remembered only in composition, so the warning haptic fires once while this screen stays
    // shown, even if the budget status keeps changing while over.
    var overBudgetNotified by remember { mutableStateOf(false) }
    LaunchedEffect(budgetState) {
        val status = budgetState
        if (status is ActiveBudgetStatus && status.isOver && !overBudgetNotified) {
            haptics.warning()
            overBudgetNotified = true
        }
    }

    val pullState = rememberPullToRefreshState()
    val refreshState = remember(pullState) { AnimationDelegate(pullState) }
    val scope = rememberCoroutineScope()
    // Ignored while a sync is running, so repeated pulls or accessibility actions do not queue
    // extra refreshes.
    val onRefresh: () -> Unit = {
        if (!syncingState) {
            haptics.tick()
            viewModel.refresh()
            // The delegate animation runs in the screen's coroutine scope and is cancelled if the
            // screen leaves composition.
            scope.launch { refreshState.animateToThreshold() }
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(rememberGradient())) {
        PullToRefreshBox(
            isRefreshing = syncingState,
            onRefresh = onRefresh,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .semantics {
                    // Lets accessibility users trigger the same refresh path without the pull
                    // gesture; returning true reports the action as handled.
                    customActions = listOf(CustomAccessibilityAction("Refresh") { onRefresh(); true })
                },
            state = refreshState,
            indicator = {
                SpendingStateBar(refreshState, syncingState, Modifier.align(Alignment.TopCenter))
            },
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = spacing.screen, vertical = spacing.section),
                verticalArrangement = Arrangement.spacedBy(spacing.section),
            ) {
                // Free users get three tabs; the ALL tab is then labelled with its limited range
                // by periodLabel.
                val periods = if (entitlementState.isPro) AllPeriods else FREE_PERIODS
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    periods.forEachIndexed { index, period ->
                        TextButton(onClick = {
                            haptics.tick()
                            selectedTab = index
                            viewModel.selectPeriod(period)
                        }) {
                            Text(
                                periodLabel(period, entitlementState.isPro),
                                style = TextStyles.overline,
                                color = if (period == periodState) palette.textPrimary else palette.textSecondary,
                            )
                        }
                    }
                }
                // Shown when the day was closed explicitly or when the day window has ended by the
                // current clock.
                if (dayClosedState || isNewDay) {
                    EndOfDayNote(streakState, Modifier)
                }
                SpendingSummaryCard(
                    needsPercent = summaryState.needsPct,
                    wantsPercent = summaryState.wantsPct,
                    needs = summaryState.needsTotalCents,
                    wants = summaryState.wantsTotalCents,
                    symbol = currencyState,
                    periodLabel = periodLabel(periodState, entitlementState.isPro),
                    periodRange = periodRange(periodState, entitlementState.isPro),
                    budgetStatus = budgetState,
                    onViewBudget = if (entitlementState.isPro) null else {
                        { Toast.makeText(context, "Budgets are part of Advisor", Toast.LENGTH_SHORT).show() }
                    },
                    emptyMessage = emptyMessageState,
                    onHowItWorks = onHowItWorks,
                )
                ConsistencyStats(streakState, bestStreakState)
                // Only raises the flag; the dialog appears once daySummaryState is non-null, so
                // with no summary yet the flag stays set until one arrives.
                TextButton(onClick = { showDaySummary = true }) {
                    Text("Close the day", color = palette.need)
                }
            }
            if (showDaySummary) {
                daySummaryState?.let { day ->
                    DayCloseDialog(
                        day.needsPercent, day.wantsPercent, day.needs, day.wants, day.total,
                        currencyState, highlightsState, day.caption,
                        onDismiss = {
                            viewModel.closeDay()
                            showDaySummary = false
                            onClose()
                        },
                    )
                }
            }
        }
        Surface(color = palette.background) {
            TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
                Text("Done", color = palette.textSecondary)
            }
        }
        // A dialog opens in its own window, so its position in this column does not affect layout.
        celebratedTier?.let { tier ->
            StreakMarkDialog(tier) {
                // The tier is acknowledged before the local state is cleared, so the dialog closes
                // only after the view model has been told.
                viewModel.acknowledgeTier(tier)
                celebratedTier = null
            }
        }
    }
}

@Composable
fun EndOfDayNote(streakDays: Int, modifier: Modifier) {
    val palette = PaletteLocal.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .glassSurface(rememberGlassStyle(SurfaceKind.CHIP, true), AppShapes.panel)
            .padding(
                horizontal = StyleTokens.scaleByFontScale(16f).dp,
                vertical = StyleTokens.scaleByFontScale(14f).dp,
            )
    ) {
        // Spacing is scaled by font scale through StyleTokens, so the panel grows with larger
        // text.
        SectionLabel("END OF DAY", palette.divider, 11)
        Spacer(Modifier.height(StyleTokens.scaleByFontScale(6f).dp))
        Text("That's the day, sealed.", style = TextStyles.heroCaption, color = palette.textPrimary)
        Spacer(Modifier.height(4.dp))
        // A streak of 0 or 1 gets the generic line; only 2 or more mentions the streak count.
        val msg = if (streakDays > 1) {
            "Streak day $streakDays · tomorrow's sheet opens at zero."
        } else {
            "Tomorrow's sheet opens at zero."
        }
        Text(msg, style = TextStyles.subtitle, color = palette.textSecondary)
    }
}

@Composable
fun DayCloseDialog(
    needsPercent: Int,
    wantsPercent: Int,
    needs: Long,
    wants: Long,
    total: Long,
    symbol: String,
    highlights: List<String>,
    caption: String,
    onDismiss: () -> Unit,
) {
    val palette = PaletteLocal.current
    // Both start at 0, so the content begins fully transparent and 48dp below its resting place.
    val contentAlpha = remember { Animatable(0f) }
    val contentOffset = remember { Animatable(0f) }
    // Predictive back factors, kept separate from the entry animation and multiplied in at draw
    // time.
    var backScale by remember { mutableFloatStateOf(1f) }
    var backAlpha by remember { mutableFloatStateOf(1f) }

    // Shrinks and fades the sheet while a predictive back gesture is in progress
    PredictiveBackHandler { progress ->
        try {
            // Half a back swipe gives scale 0.95 and alpha 0.5; a full swipe gives 0.9 and 0.
            progress.collect { event ->
                backScale = 1f - event.progress * 0.1f
                backAlpha = 1f - event.progress
            }
            // Runs only when the gesture completes; it shares the dialog's dismiss path, so it
            // triggers closeDay and onClose.
            onDismiss()
        } catch (e: CancellationException) {
            // A cancelled gesture restores full size and opacity.
            backScale = 1f
            backAlpha = 1f
        }
    }
    LaunchedEffect(Unit) {
        // The two animations run one after the other because animateTo suspends; the fade begins
        // only after the slide has finished.
        contentOffset.animateTo(1f)
        contentAlpha.animateTo(1f)
    }

    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    alpha = contentAlpha.value * backAlpha
                    translationY = (1f - contentOffset.value) * 48.dp.toPx()
                    scaleX = backScale
                    scaleY = backScale
                }
                .background(palette.background, AppShapes.card)
                .padding(20.dp),
        ) {
            Text(caption, style = TextStyles.subtitle, color = palette.textSecondary)
            MoneyAmount(total, symbol, style = TextStyles.numericLarge, color = palette.textPrimary)
            Spacer(Modifier.height(16.dp))
            // Uses the passed total as the denominator and does not animate; a zero total draws an
            // empty bar.
            ColorBar(needs, wants, needsPercent, wantsPercent, if (total == 0L) 0f else needs.toFloat() / total)
            Spacer(Modifier.height(12.dp))
            highlights.forEach { line ->
                Text(line, style = TextStyles.subtitleSmall, color = palette.textPrimary)
            }
            TextButton(onClick = onDismiss) {
                Text("Done", color = palette.need)
            }
        }
    }
}

@Composable
fun ConsistencyStats(streakDays: Int, streakBest: Int, modifier: Modifier = Modifier) {
    val palette = PaletteLocal.current
    // Next milestone the current streak has not reached yet
    val nextTier = StreakTier.milestones.firstOrNull { streakDays < it.periodDays }
    val focusLabel = if (nextTier != null) {
        val remaining = nextTier.periodDays - streakDays
        "$remaining ${if (remaining == 1) "day" else "days"} to ${nextTier.title}"
    } else {
        // When no milestone is left, the best streak is shown only if it beats the current one;
        // otherwise the cycle counts as complete.
        if (streakBest > streakDays) "Best $streakBest" else "Full cycle"
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .glassSurface(rememberGlassStyle(SurfaceKind.CHIP, true), AppShapes.panel)
            .padding(
                horizontal = StyleTokens.scaleByFontScale(16f).dp,
                vertical = StyleTokens.scaleByFontScale(16f).dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            SectionLabel("CONSISTENCY", palette.textSecondary, 11)
            Spacer(Modifier.height(6.dp))
            // Singular only for exactly one day; zero reads "0 days".
            Text(
                if (streakDays == 1) "1 day" else "$streakDays days",
                style = TextStyles.titleLarge,
                color = palette.textPrimary,
            )
            Text("Current logging streak", style = TextStyles.subtitle, color = palette.textSecondary)
            Spacer(Modifier.height(8.dp))
            Text(focusLabel, style = TextStyles.subtitleSmall, color = palette.textSecondary)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text("BEST", style = TextStyles.overline, color = palette.textSecondary)
            Text(streakBest.toString(), style = TextStyles.titleLarge, color = palette.textPrimary)
            Text(if (streakBest == 1) "day" else "days", style = TextStyles.subtitle, color = palette.textSecondary)
        }
    }
}

/**
 * The flag changes only the ALL label: "ALL TIME" with it and "ALL 30 DAYS" without.
 */
fun periodLabel(p: BudgetPeriod, isAllHistory: Boolean) = when (p) {
    BudgetPeriod.DAY -> "TODAY"
    BudgetPeriod.WEEK -> "LAST 7 DAYS"
    BudgetPeriod.MONTH -> "LAST 30 DAYS"
    BudgetPeriod.ALL -> if (isAllHistory) "ALL TIME" else "ALL 30 DAYS"
}
