/*
 * Builds the advisor screen's Compose UI from the state that InsightViewModel exposes.
 * AdvisorScreen collects that state and branches on hasMaxAccess: without it, a header and the
 * upsell fill a scroll column; with it, a bottom-anchored conversation list, a suggestions toggle
 * and the question field are shown. Text typed into AdvisorInput stays in a local draft until Send
 * passes it to vm.send and clears it, while suggestion chips in AdvisorIntro call vm.send
 * directly. Whether the keyboard takes up space decides the compact header and hides the
 * suggestions. Bubbles, the loading row, the plan badge and the close bar are small standalone
 * pieces styled from the palette in PaletteLocal.
 */
package app.ui2

import advisor.ui.AdvisorActions
import advisor.ui.AdvisorListContent
import advisor.ui.AdvisorScreen as AdvisorUpsell
import advisor.ui.InsightViewModel
import advisor.ui.SemanticsLambda2
import advisor.ui.autoScrollCoroutine
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.advisor.ChatMessage
import app.advisor.MessageSender
import app.press.AnimationSpecs
import app.press.AppShapes
import app.press.PaletteLocal
import app.press.TextStyles
import app.press.rememberHaptics

/**
 * The advisor screen: a conversation for MAX users, a short perspective card for everyone else.
 */
@Composable
fun AdvisorScreen(
    onShowPlans: () -> Unit,
    vm: InsightViewModel = viewModel(),
) {
    // Each new uiState emission recomposes the screen, and every branch below reads this one
    // snapshot.
    val state by vm.uiState.collectAsState()
    // The draft survives configuration changes through rememberSaveable and is cleared only by
    // onSend.
    var input by rememberSaveable { mutableStateOf("") }
    // Saved across configuration changes; only the More ideas button flips it.
    var suggestionsExpanded by rememberSaveable { mutableStateOf(false) }
    val tokens = PaletteLocal.current
    val haptics = rememberHaptics()
    // The same list state is shared by the LazyColumn and the auto-scroll effect, so the effect
    // moves the visible list.
    val listState = rememberLazyListState()
    val thinking = state.isThinking
    val streaming = state.isStreaming
    // Used only by the upsell column in the branch without MAX access.
    val scrollState = rememberScrollState()
    // The width in dp as a Float is handed to the list content.
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    // The keyboard counts as open while it takes up any space at the bottom.
    val imeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0

    // The advisor list reads the state through a MutableState; the recovery card's dismissal is
    // kept here.
    val chatState = remember { mutableStateOf(state) }
    // Reassigned on every recomposition because remember runs its initializer once; without this
    // line the list and the scroll effect would keep the first state they saw.
    chatState.value = state
    // Saveable so a dismissed recovery card stays dismissed after rotation; the list content
    // receives the holder itself.
    val recoveryDismissed = rememberSaveable { mutableStateOf(false) }

    // Keyed on the message count, so this scrolls when a message is added but not when an existing
    // reply's text grows. The list is laid out from the bottom, so the newest message is at the
    // start.
    LaunchedEffect(state.messages.size) {
        // A new message count cancels a running effect and starts another; the holder is passed
        // instead of the snapshot so the coroutine can read later state.
        autoScrollCoroutine(listState, chatState)
    }

    // imePadding lifts the whole column above the keyboard; the two padding calls add 20dp at the
    // sides and top and 12dp at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundBrush())
            .imePadding()
            .padding(horizontal = 20.dp)
            .padding(top = 20.dp, bottom = 12.dp),
    ) {
        // When a MAX user has the keyboard open, the header shrinks to one compact title to leave
        // height for the conversation.
        if (imeVisible && state.hasMaxAccess) {
            Text(
                text = "Your advisor",
                style = TextStyles.titleCompact,
                color = tokens.textPrimary,
            )
        } else {
            // The weighted column takes all width the badge does not use, so the badge sits at the
            // end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    // The label names the plan for MAX users and describes the card for everyone
                    // else.
                    CapsLabel(
                        text = if (state.hasMaxAccess) "MAX  ·  AI ADVISOR" else "PERSPECTIVE ON YOUR SPENDING",
                        color = tokens.accent,
                    )

                    Spacer(Modifier.height(6.dp))

                    Text(
                        text = "Your advisor",
                        style = TextStyles.heroTitle,
                        color = tokens.textPrimary,
                    )
                }
                // Only MAX users get the badge; the non-MAX header has the title column alone.
                if (state.hasMaxAccess) {
                    PlanBadge("MAX")
                }
            }

            // The subtitle always shows without MAX access; for a MAX user it shows only while
            // there are no messages, so it disappears once the first question is sent.
            if (!state.hasMaxAccess || state.messages.isEmpty()) {
                Spacer(Modifier.height(12.dp))
                Text(
                    if (state.hasMaxAccess) "Ask the way you would ask a friend. I match your words and teach one idea at a time." else "A little perspective for your next purchase.",
                    color = tokens.textSecondary,
                    style = TextStyles.body,
                )
            }
        }

        // Without MAX access there is no conversation or input. The weighted scroll column fills
        // the remaining height with just the upsell.
        if (!state.hasMaxAccess) {
            Spacer(Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
            ) {
                // The upsell's plans button opens the plans.
                AdvisorUpsell(onUpgradeClick = onShowPlans)
            }
        } else {
            Spacer(Modifier.height(16.dp))
            // With reverseLayout, item 0 sits at the bottom, and a plain scroll to the first index
            // reveals the newest content.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .testTag("advisor-conversation"),
                state = listState,
                contentPadding = PaddingValues(vertical = 8.dp),
                reverseLayout = true,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                // The intro, the messages, the loading row, the recovery plan and today's insight.
                // A picked suggestion is sent straight away and never touches the draft in the
                // input field.
                content = AdvisorListContent(chatState, AdvisorActions { vm.send(it) }, screenWidth, recoveryDismissed, true, tokens, true),
            )
            // The divider separates the conversation from the controls beneath it.
            Spacer(Modifier.height(8.dp))
            HorizontalDivider(color = tokens.border)
            // The toggle fades and collapses while the keyboard is open and returns when the
            // keyboard closes.
            AnimatedVisibility(
                visible = !imeVisible,
                enter = fadeIn(AnimationSpecs.quickTween()) + expandVertically(AnimationSpecs.mediumTween()),
                exit = fadeOut(AnimationSpecs.quickTween()) + shrinkVertically(AnimationSpecs.mediumTween()),
                label = "advisorSuggestions",
            ) {
                // Each tap gives haptic feedback and flips the expanded flag; the label shows the
                // action the next tap takes.
                TextButton(
                    onClick = {
                        haptics.tap()
                        suggestionsExpanded = !suggestionsExpanded
                    },
                ) {
                    Text(
                        text = if (suggestionsExpanded) "Fewer ideas" else "More ideas",
                        color = tokens.textSecondary,
                    )
                }
            }
            // Once the conversation has begun, More ideas shows the suggestions under the toggle.
            if (suggestionsExpanded && !imeVisible && state.messages.isNotEmpty()) AdvisorIntro(onPick = { vm.send(it) })
            Spacer(Modifier.height(8.dp))
            // The draft is sent before it is cleared; clearing first would pass an empty string to
            // vm.send. The field's enabled state follows state.inputEnabled.
            AdvisorInput(
                value = input,
                onValueChange = { input = it },
                enabled = state.inputEnabled,
                onSend = {
                    haptics.tap()
                    vm.send(input)
                    input = ""
                },
            )
        }
    }
}

/** Card shown to users without MAX access. */
@Composable
fun CloseBar(
    onClose: () -> Unit,
) {
    val tokens = PaletteLocal.current
    // The card surface has a 1dp palette border and holds a single full-width row.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.card,
        color = tokens.surfaceCard,
        border = BorderStroke(1.dp, tokens.border),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weighted spacer takes the free width and pushes the Close button to the end of
            // the row.
            Spacer(Modifier.weight(1f))
            TextButton(onClick = onClose) {
                Text("Close", color = tokens.textSecondary)
            }
        }
    }
}

@Composable
fun MessageBubble(
    message: ChatMessage,
    maxWidth: Dp,
) {
    // This one flag decides the bubble's side, fill, corner shape and border tint.
    val isUser = message.sender == MessageSender.USER
    val tokens = PaletteLocal.current

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start,
    ) {
        // A user bubble uses the accent at 12% alpha; an advisor bubble uses the plain card
        // surface.
        val bubbleColor = if (isUser) tokens.accent.copy(alpha = 0.12f) else tokens.surfaceCard
        // The bottom corner on the speaker's side stays tight.
        val corner = 14.dp
        // A user bubble gets bottomStart 14dp and bottomEnd 6dp; an advisor bubble gets
        // bottomStart 6dp and bottomEnd 14dp.
        val bottomStart = if (isUser) corner else 6.dp
        val bottomEnd = if (isUser) 6.dp else corner
        val shape = RoundedCornerShape(
            topStart = corner,
            topEnd = corner,
            bottomEnd = bottomEnd,
            bottomStart = bottomStart,
        )
        // The outline uses the same 28% alpha for both speakers, accent for the user and highlight
        // for the advisor.
        val border = BorderStroke(1.dp, (if (isUser) tokens.accent else tokens.highlight).copy(alpha = 0.28f))

        // widthIn caps the bubble at maxWidth but lets short messages stay narrow;
        // mergeDescendants makes the bubble one accessibility node whose properties come from
        // SemanticsLambda2 applied to this scope.
        Surface(
            modifier = Modifier
                .widthIn(max = maxWidth)
                .semantics(mergeDescendants = true) { SemanticsLambda2(0, message, isUser)(this) },
            shape = shape,
            color = bubbleColor,
            border = border,
        ) {
            Column(Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                Text(message.text, color = tokens.textPrimary)
                // An advisor reply names the study notebook it cites.
                message.citation?.let { Text("Source: ${it.title}", color = tokens.textSecondary, style = TextStyles.caption) }
            }
        }
    }
}

@Composable
fun AdvisorIntro(
    onPick: (String) -> Unit,
) {
    val tokens = PaletteLocal.current
    val haptics = rememberHaptics()

    // The list order is the order of the chips on screen.
    val suggestions = listOf(
        "Can I buy this?",
        "Explain my spending split",
        "Help me plan the weekend"
    )

    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CapsLabel(
            text = "ASK YOUR ADVISOR",
            color = tokens.accent,
            fontSize = 11,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            text = "Ask in your own words. A short question gets a short answer, plus one idea from the study notes.",
            color = tokens.textSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.bodySmall,
        )
        Spacer(Modifier.height(14.dp))
        // The chips stack centred with 8dp between them.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Every chip gets the longest suggestion as its width template.
            val longest = suggestions.maxByOrNull { it.length } ?: ""
            // Each chip is never shown as selected; a tap gives haptic feedback and passes that
            // chip's own text to onPick.
            suggestions.forEach { suggestion ->
                OptionChip(
                    label = suggestion,
                    selected = false,
                    color = tokens.highlight,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        haptics.tap()
                        onPick(suggestion)
                    },
                )
            }
        }
    }
}

@Composable
fun LoadingState() {
    val tokens = PaletteLocal.current
    // The polite live region lets screen readers announce the row when it appears without
    // interrupting speech. clip comes before background so the fill follows the pill, and padding
    // comes last so it lies inside the border.
    Row(
        modifier = Modifier
            .semantics { liveRegion = LiveRegionMode.Polite }
            .clip(AppShapes.pill)
            .background(tokens.highlight.copy(alpha = 0.08f))
            .border(BorderStroke(1.dp, tokens.highlight.copy(alpha = 0.28f)), AppShapes.pill)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 16dp indicator with a 2dp stroke in the accent colour comes before the caption.
        ProgressIndicator(size = 16.dp, strokeWidth = 2.dp, color = tokens.accent)
        Spacer(Modifier.width(10.dp))
        Text(
            "Looking at your diary…",
            color = tokens.textPrimary,
            style = TextStyles.caption.copy(fontWeight = FontWeight.Medium),
        )
    }
}

/** The question field and its send button; a blank draft is not sent. */
@Composable
fun AdvisorInput(
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    onSend: () -> Unit,
) {
    val tokens = PaletteLocal.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The weighted field takes all width the Send button does not use.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            enabled = enabled,
            placeholder = { Text("Ask your advisor", color = tokens.textMuted) },
        )
        Spacer(Modifier.width(8.dp))
        // isNotBlank treats whitespace as empty, so a draft of three spaces keeps Send disabled,
        // as does a disabled field.
        TextButton(onClick = onSend, enabled = enabled && value.isNotBlank()) {
            Text("Send", color = tokens.accent)
        }
    }
}

/** A small plan name in a pill, e.g. "MAX". */
@Composable
fun PlanBadge(text: String) {
    val tokens = PaletteLocal.current
    // The border is applied before padding, so the 10dp and 4dp insets sit inside the pill
    // outline.
    Text(
        text,
        modifier = Modifier
            .border(BorderStroke(1.dp, tokens.accent), AppShapes.pill)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        color = tokens.accent,
        style = TextStyles.badge,
    )
}
