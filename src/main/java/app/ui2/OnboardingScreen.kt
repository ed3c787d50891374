/*
 * Runs a multi-scene onboarding flow whose screen reads state, currency and history access from a
 * view model, draws a header, the current scene and a footer, and turns every button press into a
 * haptic tap followed by a view-model call. The view model owns the scene position, chosen goal,
 * saving and failure flags. The composables here only render that state and report intents back.
 * Scene content is picked by position index: three fixed teaching scenes, then the goal picker.
 * The classification demo keeps its answer in local UI state only, and the statement and explainer
 * scenes animate their own sample figures.
 */
package app.ui2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.obrotec.app.data.model.EntryType
import app.goals.GoalOptions
import app.onboarding.OnboardingState
import app.onboarding.OnboardingViewModel
import app.press.LocalPalette
import app.press.Motion
import app.press.PaperLevel
import app.press.PaperShapes
import app.press.SpacingTokens
import app.press.TextStyles
import app.press.rememberHaptics

/**
 * Draws one selectable goal option as a radio-style row, with its icon, tint and label all derived
 * from the goal string. Any string other than "budget" or "analyze" falls through to the pencil
 * icon, the ink tint and the "Track every purchase" label.
 */
@Composable
fun goalCard(
    goal: String,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val palette = LocalPalette.current
    val interactionSource = remember { MutableInteractionSource() }
    val icon: ImageVector
    val iconTint: androidx.compose.ui.graphics.Color
    // The icon and the tint are assigned together in each branch, so both vals are definitely set
    // before use and always come from the same case.
    when (goal) {
        "budget" -> {
            icon = Icons.Outlined.AccountBalanceWallet
            iconTint = palette.accentAmber
        }
        "analyze" -> {
            icon = Icons.Outlined.Insights
            iconTint = palette.marketGreen
        }
        else -> {
            icon = Icons.Outlined.Edit
            iconTint = palette.ink
        }
    }
    // A selected card gets a solid ink border at 1.5dp; an unselected one gets a faint green
    // border at 1dp, so selection reads through both colour and weight.
    val borderColor = if (selected) palette.ink else palette.marketGreen.copy(alpha = 0.28f)
    val shape = PaperShapes.card
    val border = BorderStroke(if (selected) 1.5.dp else 1.dp, borderColor)
    // The same interaction source goes to pressFeedback and to selectable, so the custom press
    // effect reacts to the presses that selectable records. The default indication is turned off
    // so only that effect shows.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .pressFeedback(interactionSource, true)
            .paper(paperSpec(PaperLevel.CHIP, selected), shape)
            .border(border, shape)
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                role = Role.RadioButton,
                onClick = onClick,
            )
            .padding(horizontal = SpacingTokens.scaled(14f), vertical = SpacingTokens.scaled(12f)),
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = iconTint,
        )
        Spacer(Modifier.width(SpacingTokens.scaled(12f)))
        // This string switch must stay in step with the icon switch above, or a goal could pair
        // one case's icon with another case's label.
        val label = when (goal) {
            "budget" -> "Stay under a daily budget"
            "analyze" -> "See where my money goes"
            else -> "Track every purchase"
        }
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = palette.textPrimary,
            style = TextStyles.labelMedium,
        )
    }
}

/**
 * Chooses the footer actions from the save flags and the position within the scene list. It never
 * changes state itself; each button only invokes the callback it was given.
 */
@Composable
fun onboardingFooter(
    state: OnboardingState,
    onBack: () -> Unit,
    onNext: () -> Unit,
    onFinish: () -> Unit,
    onRetry: () -> Unit,
) {
    val palette = LocalPalette.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SpacingTokens.scaled(6f), bottom = SpacingTokens.scaled(14f)),
    ) {
        // A failed save takes priority over navigation: only the message and Retry are shown, so
        // the user cannot move back or forward until the retry succeeds.
        if (state.saveFailed) {
            Text(
                text = "Could not save your setup. Your choices are still here.",
                color = palette.warning,
                style = TextStyles.bodySmall,
            )
            Spacer(Modifier.height(SpacingTokens.scaled(9f)))
            PrimaryButton(
                onClick = onRetry,
                modifier = Modifier.fillMaxWidth(),
                text = "Retry",
                height = 48.dp,
            )
        } else {
            // With 4 scenes, lastIndex is 3: position 0 shows Next alone, positions 1 and 2 show
            // Back and Next, and position 3 shows the finish button. With an empty scene list
            // lastIndex is -1, so any position counts as last and the finish button appears.
            val lastIndex = state.scenes.size - 1
            val page = state.position
            // The last-scene check runs before the first-scene check, so a single scene (lastIndex
            // 0, position 0) gets the finish button rather than a Next that has nowhere to go.
            if (page >= lastIndex) {
                // Final scene: finishing is blocked while the setup is being saved.
                PrimaryButton(
                    onClick = onFinish,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.saving,
                    text = if (state.replay) "Done" else "Continue to plans",
                    height = 48.dp,
                )
            } else if (page <= 0) {
                PrimaryButton(
                    onClick = onNext,
                    modifier = Modifier.fillMaxWidth(),
                    text = "Next",
                    height = 48.dp,
                )
            } else {
                // Middle scenes place a text Back action and a primary Next at opposite ends of
                // the row; Next keeps at least 120dp of width.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val buttonHeight = 48.dp
                    TextActionButton(
                        text = "Back",
                        onClick = onBack,
                        modifier = Modifier.heightIn(min = buttonHeight),
                    )
                    PrimaryButton(
                        onClick = onNext,
                        modifier = Modifier.widthIn(min = 120.dp),
                        text = "Next",
                        height = buttonHeight,
                    )
                }
            }
        }
    }
}

/**
 * Renders the title line, the "n of m" counter, an optional skip action and a segmented progress
 * bar. The caller passes a zero-based page and the page count to show.
 */
@Composable
fun stepHeader(
    isReplay: Boolean,
    page: Int,
    pageCount: Int,
    showSkip: Boolean,
    onSkip: () -> Unit,
) {
    val palette = LocalPalette.current
    Column(modifier = Modifier.fillMaxWidth().padding(top = SpacingTokens.scaled(14f))) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.weight(1f)) {
                OverlineLabel(
                    text = if (isReplay) "How it works" else "NEEDS VS WANTS",
                    color = palette.marketGreen,
                )
                // The page is zero-based, so position 0 of 4 reads "1 of 4".
                Text(
                    text = "${page + 1} of $pageCount",
                    color = palette.textSecondary,
                    style = TextStyles.caption,
                )
            }
            // When the skip action is hidden, nothing takes its place in the row and the title
            // column fills the full width through its weight.
            if (showSkip) {
                TextActionButton(
                    text = "Skip intro",
                    onClick = onSkip,
                    modifier = Modifier.heightIn(min = 48.dp),
                )
            }
        }
        Spacer(Modifier.height(SpacingTokens.scaled(10f)))
        // One segment per page; segments up to the current page are highlighted.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            for (index in 0 until pageCount) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(3.dp)
                        .clip(PaperShapes.bar)
                        .background(if (index <= page) palette.marketGreen else palette.divider),
                )
            }
        }
    }
}

/**
 * Entry point for the flow. It starts the view model for the given replay mode, renders the
 * current scene and reports completion through onFinished.
 */
@Composable
fun onboardingScreen(
    replay: Boolean = false,
    onFinished: () -> Unit = {},
    viewModel: OnboardingViewModel = viewModel(),
) {
    // All three flows are collected as Compose state, so any emission from the view model
    // recomposes the header, the current scene and the footer.
    val state by viewModel.state.collectAsState()
    val currency by viewModel.currency.collectAsState()
    val hasFullHistory by viewModel.hasFullHistory.collectAsState()
    val haptics = rememberHaptics()

    // Keyed on replay, so start runs again only when the mode flips, not on every recomposition.
    LaunchedEffect(replay) {
        viewModel.start(replay)
    }
    // Keyed on the value of finished, so onFinished fires when it becomes true and not again on
    // recompositions that keep the same value. The view model's own value is read: a replay in the
    // same view model starts (above) from a finished state that the collected one still shows.
    LaunchedEffect(state.done) {
        if (viewModel.state.value.done) {
            onFinished()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundBrush())
            .safeDrawingPadding(),
    ) {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
            // The counter and the progress segments never drop below one page, so an empty scene
            // list still shows "1 of 1" rather than "1 of 0" with no segments.
            val pageCount = if (state.scenes.size < 1) 1 else state.scenes.size
            // Skip shows only before the last scene, the same threshold at which the footer
            // switches to its finish button. Outside a failed save, exactly one of skip or finish
            // is on screen.
            stepHeader(
                isReplay = state.replay,
                page = state.position,
                pageCount = pageCount,
                showSkip = !(state.position >= state.scenes.size - 1),
                onSkip = { haptics.tap(); viewModel.skip() },
            )
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // Content is chosen by the numeric position alone, not by what the scene list
                // contains. Positions 0 to 2 map to fixed teaching pages, and every other value,
                // including any position past 3, shows the goal picker. Each position change
                // cross-fades the old page out and the new one in.
                AnimatedContent(
                    targetState = state.position,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "onboardingScene",
                ) { page ->
                    when (page) {
                        0 -> explainerPage(currency)
                        1 -> classifyPage(currency)
                        2 -> statementPage(currency, hasFullHistory)
                        else -> goalPage(
                            goal = state.goal,
                            onSelect = { haptics.tap(); viewModel.selectGoal(it) },
                        )
                    }
                }
            }
            // Each callback taps the haptics first and then forwards the intent, so the feedback
            // fires even if the view model ignores the call.
            onboardingFooter(
                state = state,
                onBack = { haptics.tap(); viewModel.back() },
                onNext = { haptics.tap(); viewModel.next() },
                onFinish = { haptics.tap(); viewModel.finish() },
                onRetry = { haptics.tap(); viewModel.retry() },
            )
        }
    }
}

/**
 * Renders the fixed "Milk tea" sample entry used on the explainer and classify pages. Only the
 * currency varies, so both pages show the same row.
 */
@Composable
fun sampleRow(
    currency: String,
    modifier: Modifier = Modifier,
) {
    val palette = LocalPalette.current
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .paper(paperSpec(PaperLevel.CHIP, true), PaperShapes.chip)
            .padding(horizontal = SpacingTokens.scaled(14f), vertical = SpacingTokens.scaled(12f)),
    ) {
        Column(Modifier.weight(1f)) {
            Text(text = "Milk tea", color = palette.textPrimary, style = TextStyles.labelLarge)
            Text(text = "Sample row", color = palette.textMuted, style = TextStyles.caption)
        }
        // This 12000 amount is the same figure the statement page shows as the Wants total, so the
        // sample row lines up with that scene's split.
        Text(
            text = formatMoney(currency, 12000L),
            color = palette.textPrimary,
            style = TextStyles.amount,
        )
    }
}

/**
 * Shows a "NEED" or "WANT" stamp in the matching palette colour, animated in and out by
 * visibility.
 */
@Composable
fun verdictBadge(isNeed: Boolean, visible: Boolean, modifier: Modifier = Modifier) {
    val palette = LocalPalette.current
    val color = if (isNeed) palette.need else palette.want
    // On entry the badge fades in and scales up from 80% size; on exit it only fades, with the
    // timing supplied by Motion.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn(Motion.fadeInSpec()) + scaleIn(Motion.scaleInSpec(), initialScale = 0.8f),
        exit = fadeOut(Motion.fadeOutSpec()),
    ) {
        Text(
            text = if (isNeed) "NEED" else "WANT",
            color = color,
            style = TextStyles.labelEmphasis,
        )
    }
}

/**
 * Headline text marked as a heading in semantics, so screen readers can jump between page titles.
 * mergeDescendants is false, so no child semantics are merged into it.
 */
@Composable
fun sectionTitle(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth().semantics(mergeDescendants = false) { heading() },
        color = LocalPalette.current.textPrimary,
        style = TextStyles.headline,
    )
}

/**
 * Shows a sample monthly statement: a 40000 total split into 28000 of needs and 12000 of wants,
 * which is 70% and 30%. The need part of the bar animates in each time the page enters
 * composition.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun statementPage(currency: String, hasFullHistory: Boolean) {
    val palette = LocalPalette.current
    // 28000 / 40000 = 0.7, the need fraction the bar settles at once the progress reaches 1.
    val needShare = 28000.0f / 40000L
    // Progress starts at 0 on every entry into composition and animates to 1 once. Halfway
    // through, the bar shows 0.5 × 0.7 = 0.35.
    val progress = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        progress.animateTo(1f)
    }
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        sectionTitle(
            "Small choices reveal a pattern.",
            Modifier.staggeredEnter(0).padding(bottom = SpacingTokens.scaled(8f)),
        )
        Text(
            text = "Each entry rolls into a total and a Need/Want split. Your sample row resolves into this.",
            modifier = Modifier.staggeredEnter(1),
            color = palette.textSecondary,
            style = TextStyles.bodyLarge,
        )
        Spacer(Modifier.height(SpacingTokens.scaled(20f)))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .staggeredEnter(2)
                .paper(paperSpec(PaperLevel.RAISED, true), PaperShapes.sheet)
                .padding(SpacingTokens.scaled(16f)),
        ) {
            OverlineLabel(text = "SPENDING STATEMENT", color = palette.accentAmber)
            Text(
                text = "SAMPLE LEDGER \u00b7 this month",
                color = palette.textSecondary,
                style = TextStyles.caption,
            )
            Spacer(Modifier.height(SpacingTokens.scaled(16f)))
            Text(text = "Total spent", color = palette.textSecondary, style = TextStyles.bodySmall)
            // The display total equals the two parts listed below it (28000 + 12000), and SplitBar
            // is passed the same parts with 70/30 percentages; changing one figure means changing
            // all of them.
            MoneyText(40000L, currency, TextStyles.display, palette.textPrimary, null)
            Spacer(Modifier.height(SpacingTokens.scaled(16f)))
            // The need portion of the bar grows in with the animation.
            SplitBar(28000L, 12000L, 70, 30, progress.value * needShare)
            Spacer(Modifier.height(SpacingTokens.scaled(14f)))
            // At most two items per row, so Needs and Wants sit side by side when the width allows
            // and wrap onto separate lines otherwise.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                maxItemsInEachRow = 2,
            ) {
                Text(
                    text = "Needs " + formatMoney(currency, 28000L),
                    color = palette.need,
                    style = TextStyles.bodySmall,
                )
                Text(
                    text = "Wants " + formatMoney(currency, 12000L),
                    color = palette.want,
                    style = TextStyles.bodySmall,
                )
            }
        }
        Spacer(Modifier.height(SpacingTokens.scaled(14f)))
        Text(
            text = "The optional daily budget lives on Log \u2014 you set the amount. Nothing is assumed.",
            modifier = Modifier.staggeredEnter(3),
            color = palette.textSecondary,
            style = TextStyles.bodySmall,
        )
        Spacer(Modifier.height(SpacingTokens.scaled(8f)))
        // The history note depends only on hasFullHistory from the view model; without it the copy
        // describes a 30-day visible window.
        Text(
            text = if (hasFullHistory) {
                "Your whole diary stays. Every day you have logged is kept."
            } else {
                "Free shows the latest 30 days. Older entries stay stored \u2014 broader history comes with eligible paid access."
            },
            modifier = Modifier.staggeredEnter(4),
            color = palette.textMuted,
            style = TextStyles.caption,
        )
    }
}

/**
 * Lists every option from GoalOptions.all as a goal card and passes the chosen option string back
 * through onSelect. Below the list it shows a note about where the user will land for the current
 * goal.
 */
@Composable
fun goalPage(goal: String, onSelect: (String) -> Unit) {
    val palette = LocalPalette.current
    Column(modifier = Modifier.fillMaxWidth()) {
        sectionTitle(
            "What's your spending goal?",
            Modifier.staggeredEnter(0).padding(bottom = SpacingTokens.scaled(8f)),
        )
        Text(
            text = "Pick one to start. You can change it any time in Settings.",
            modifier = Modifier.staggeredEnter(1),
            color = palette.textSecondary,
            style = TextStyles.bodyLarge,
        )
        Spacer(Modifier.height(SpacingTokens.scaled(18f)))
        // A card counts as selected only if its string equals the current goal, so if the goal
        // matches no option, no card is selected. Cards take stagger indices from 2 upward, after
        // the title (0) and subtitle (1).
        GoalOptions.all.forEachIndexed { index, option ->
            goalCard(
                goal = option,
                selected = option == goal,
                modifier = Modifier.staggeredEnter(index + 2),
                onClick = { onSelect(option) },
            )
            Spacer(Modifier.height(SpacingTokens.scaled(8f)))
        }
        Spacer(Modifier.height(SpacingTokens.scaled(10f)))
        // As in goalCard, any goal other than "budget" or "analyze" takes the fallback text.
        val landingNote = when (goal) {
            "budget" -> "You will land on Log with the optional budget field already open."
            "analyze" -> "You will land on Log. The Advisor reads your entries as they grow."
            else -> "You will land on Log with a blank sheet, ready for your first entry."
        }
        // The note uses fixed stagger index 5, and the closing line uses 6, whatever the number of
        // options above.
        Text(
            text = landingNote,
            modifier = Modifier.staggeredEnter(5),
            color = palette.textSecondary,
            style = TextStyles.bodySmall,
        )
        Spacer(Modifier.height(SpacingTokens.scaled(10f)))
        Text(
            text = "You can start free.",
            modifier = Modifier.staggeredEnter(6),
            color = palette.marketGreen,
            style = TextStyles.labelEmphasis,
        )
    }
}

/**
 * Introduces the app and reveals the sample card with a one-shot fade that plays each time the
 * page is composed, on top of the staggered entrance.
 */
@Composable
fun explainerPage(currency: String) {
    val palette = LocalPalette.current
    val revealProgress = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        revealProgress.animateTo(1f)
    }
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        sectionTitle(
            "See the choice behind every purchase.",
            Modifier.staggeredEnter(0).padding(bottom = SpacingTokens.scaled(10f)),
        )
        Text(
            text = "Needs vs Wants is a spending diary. You record a purchase, then decide which one it was. A few seconds per entry, and the pattern shows up on its own.",
            modifier = Modifier.staggeredEnter(1),
            color = palette.textSecondary,
            style = TextStyles.bodyLarge,
        )
        Spacer(Modifier.height(SpacingTokens.scaled(22f)))
        // Reading the animated value here recomposes this page on each frame of the reveal, and
        // the alpha layer applies it from 0 (hidden) to 1 (opaque).
        val reveal = revealProgress.value
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .staggeredEnter(2)
                .graphicsLayer { alpha = reveal }
                .paper(paperSpec(PaperLevel.RAISED, true), PaperShapes.sheet)
                .padding(horizontal = SpacingTokens.scaled(16f), vertical = SpacingTokens.scaled(14f)),
        ) {
            SampleCardHeader()
            Spacer(Modifier.height(SpacingTokens.scaled(10f)))
            sampleRow(currency)
        }
    }
}

/**
 * Lets the user tag the sample row as NEED or WANT, then stamps the row and echoes the answer
 * below. The answer lives only in this composable's remembered state and is not sent to the view
 * model.
 */
@Composable
fun classifyPage(currency: String) {
    val palette = LocalPalette.current
    val haptics = rememberHaptics()
    // Starts as null, meaning no answer yet. Because it is remembered inside the page, leaving the
    // scene and coming back clears it.
    var verdict by remember { mutableStateOf<EntryType?>(null) }
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        sectionTitle(
            "Need or Want? You decide.",
            Modifier.staggeredEnter(0).padding(bottom = SpacingTokens.scaled(8f)),
        )
        Text(
            text = "Classify the sample row. Either answer is valid \u2014 the pause is the point.",
            modifier = Modifier.staggeredEnter(1),
            color = palette.textSecondary,
            style = TextStyles.bodyLarge,
        )
        Spacer(Modifier.height(SpacingTokens.scaled(20f)))
        Box(modifier = Modifier.fillMaxWidth()) {
            sampleRow(currency)
            // Verdict stamp shown over the trailing edge of the row once a choice is made.
            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                // While there is no verdict the badge stays hidden, so isNeed being false in that
                // case does not show a WANT stamp.
                verdictBadge(isNeed = verdict == EntryType.NEED, visible = verdict != null)
            }
        }
        Spacer(Modifier.height(SpacingTokens.scaled(16f)))
        // selectableGroup marks the two buttons as one set for accessibility, and each button's
        // semantics report selected only for the current verdict.
        Row(
            modifier = Modifier.fillMaxWidth().selectableGroup().staggeredEnter(2),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            VerdictButton(
                label = "NEED",
                selected = verdict == EntryType.NEED,
                color = palette.need,
                modifier = Modifier.weight(1f).semantics(mergeDescendants = false) {
                    selected = verdict == EntryType.NEED
                },
                pairLabel = "WANT",
                onClick = { haptics.tap(); verdict = EntryType.NEED },
            )
            VerdictButton(
                label = "WANT",
                selected = verdict == EntryType.WANT,
                color = palette.want,
                modifier = Modifier.weight(1f).semantics(mergeDescendants = false) {
                    selected = verdict == EntryType.WANT
                },
                pairLabel = "WANT",
                onClick = { haptics.tap(); verdict = EntryType.WANT },
            )
        }
        Spacer(Modifier.height(SpacingTokens.scaled(14f)))
        // Cross-fades between answers and shows the enum name, "NEED" or "WANT". With no verdict
        // it shows an empty string, so the slot is already there before the first choice.
        AnimatedContent(
            targetState = verdict,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "onboardingVerdict",
        ) { current ->
            Text(
                text = current?.name ?: "",
                color = palette.textSecondary,
                style = TextStyles.bodySmall,
            )
        }
    }
}
