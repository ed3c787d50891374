/*
 * Provides the shared Compose components of the ledger screens: progress indicators, budget and
 * insight cards, ledger rows, labels, buttons, chips, a text field, dialogs, a needs/wants bar and
 * the screen background brush. Nearly every component reads its colours from PaletteLocal.current
 * and its shapes and type from ShapeTokens and TextStyles, so it follows whatever palette the
 * surrounding composition provides. LedgerHeader and EntryRow both take their column widths from
 * rememberColumnWidths, which keeps the header aligned with the rows at any font scale. Components
 * that branch on AnimationSpecs.isMotionEnabled() swap spinning or springing variants for static
 * ones. ConfirmDialog routes every dismissal through a shared closing flag that its content turns
 * into a call to onDismissRequest. The alias functions at the end forward other names to the same
 * few components with some parameters fixed.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.obrotec.app.data.model.Entry
import app.advisor.BudgetStatus
import app.advisor.Insight
import app.advisor.StreakTier
import app.press.AnimationSpecs
import app.press.AppPalette
import app.press.CanvasProgressLambda
import app.press.SpendingSemanticsLambda
import app.press.ButtonVariant
import app.press.DualActionLambda
import app.press.paperFlowCollector
import app.press.HapticFeedbackHelper
import app.press.LedgerColumnMetrics
import app.press.PaletteLocal
import app.press.ShapeTokens
import app.press.SpacingTokens
import app.press.TextStyles
import app.press.Toggleable
import app.press.rememberHaptics
import app.press.rememberSoundPlayer

/**
 * Circular loading ring of the given size. trackColor defaults to Color.Unspecified and is passed
 * straight to the Material indicator.
 */
@Composable
fun ProgressIndicator(
    modifier: Modifier = Modifier,
    size: Dp,
    strokeWidth: Dp,
    color: Color,
    trackColor: Color = Color.Unspecified,
) {
    // Indeterminate while motion is on; otherwise a static determinate ring.
    if (AnimationSpecs.isMotionEnabled()) {
        CircularProgressIndicator(
            modifier = modifier.size(size),
            color = color,
            strokeWidth = strokeWidth,
            trackColor = trackColor,
        )
    } else {
        // IndicatorStyles.circular always returns 0.75, so with motion off the ring is drawn
        // three-quarters full and never moves.
        CircularProgressIndicator(
            progress = IndicatorStyles.circular,
            modifier = modifier.size(size),
            color = color,
            strokeWidth = strokeWidth,
            trackColor = trackColor,
        )
    }
}

/**
 * Linear counterpart of ProgressIndicator. Unlike it, trackColor has no default, and the caller's
 * modifier is used as is, with no size applied.
 */
@Composable
fun Spinner(
    modifier: Modifier = Modifier,
    color: Color,
    trackColor: Color,
) {
    if (AnimationSpecs.isMotionEnabled()) {
        LinearProgressIndicator(modifier = modifier, color = color, trackColor = trackColor)
    } else {
        // With motion off the bar is frozen at IndicatorStyles.linear, which fills half its width.
        LinearProgressIndicator(progress = IndicatorStyles.linear, modifier = modifier, color = color, trackColor = trackColor)
    }
}

/** The constant progress the indicators show while motion is off. */
private object IndicatorStyles {
    /**
     * Held as lambdas because the Material indicators take progress as () -> Float. A value of
     * 0.75 fills three quarters of the ring.
     */
    val circular: () -> Float = { 0.75f }
    /**
     * Half of the bar's width.
     */
    val linear: () -> Float = { 0.5f }
}

/**
 * Card showing the remaining budget and a progress bar. A negative remaining switches the label,
 * the border and the bar colour to accent.
 */
@Composable
fun BudgetProgressCard(
    status: BudgetStatus,
    symbol: String,
    modifier: Modifier = Modifier,
) {
    // Zero remaining still counts as within budget. Only strictly negative values count as over.
    val overBudget = status.remaining < 0L
    // Progress is clamped before it is animated. For example, an overspent progress of 1.3
    // animates to a full bar and a negative one to an empty bar.
    val progress = animateFloatAsState(
        status.progress.coerceIn(0.0f, 1.0f),
        AnimationSpecs.progressSpec(),
        label = "budgetProgress",
    )
    val palette = PaletteLocal.current
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = ShapeTokens.card,
        color = palette.surface,
        border = BorderStroke(1.dp, if (overBudget) palette.accent else palette.outline),
    ) {
        // The current animated value is passed as a plain Float, so the card content recomposes on
        // each animation frame.
        BudgetCardContent(overBudget, palette, status, symbol, progress.value)
    }
}

/**
 * Stateless body of the budget card. The caller computes overBudget, which chooses the label text
 * and all three accent colours.
 */
@Composable
private fun BudgetCardContent(overBudget: Boolean, palette: AppPalette, status: BudgetStatus, symbol: String, progress: Float) {
    Column(Modifier.padding(16.dp)) {
        CapsLabel(if (overBudget) "Over budget" else "Remaining", color = if (overBudget) palette.accent else palette.textMuted)
        Spacer(Modifier.height(6.dp))
        // status.remaining is passed unchanged, sign included, so an over-budget card formats the
        // negative amount.
        Text(formatWithSymbol(symbol, status.remaining), color = palette.textPrimary, style = TextStyles.amount)
        Spacer(Modifier.height(10.dp))
        // progress is already a plain Float here, and the lambda just returns the value captured
        // for this composition.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.fillMaxWidth(),
            color = if (overBudget) palette.accent else palette.need,
            trackColor = palette.track,
        )
    }
}

/**
 * Column titles for the ledger table. Each title gets the same width, weight and gap as the
 * matching cell in EntryRowContent, so the header lines up with the rows.
 */
@Composable
fun LedgerHeader(
    modifier: Modifier = Modifier,
) {
    val widths = rememberColumnWidths()
    val palette = PaletteLocal.current
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Ellipsis truncation keeps a title on one line if a large font outgrows its fixed column
        // width.
        Text("TIME", Modifier.width(widths.timeW.dp), palette.textMuted, maxLines = 1, overflow = TextOverflow.Ellipsis, style = headerStyle())
        // widths.gutter separates TIME, ITEM and COST. TYPE is set apart by the separate
        // widths.trail.
        val gap = widths.gutter.dp
        Spacer(Modifier.width(gap))
        // ITEM takes whatever width is left after the fixed columns and the gaps.
        Text("ITEM", Modifier.weight(1.0f), palette.textMuted, maxLines = 1, overflow = TextOverflow.Ellipsis, style = headerStyle())
        Spacer(Modifier.width(gap))
        Text("COST", Modifier.width(widths.costW.dp), palette.textMuted, textAlign = TextAlign.End, maxLines = 1, overflow = TextOverflow.Ellipsis, style = headerStyle())
        Spacer(Modifier.width(widths.trail.dp))
        // TYPE uses 0.4 sp letter spacing instead of the 1 sp default, the same as the type tag in
        // every row.
        Text("TYPE", Modifier.width(widths.typeW.dp), palette.textMuted, textAlign = TextAlign.Center, maxLines = 1, overflow = TextOverflow.Ellipsis, style = headerStyle(0.4.sp))
    }
}

/**
 * One ledger line for an entry. A long press deletes it, and a tap is available only when onTap is
 * given.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EntryRow(
    entry: Entry,
    symbol: String,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    onTap: (() -> Unit)? = null,
) {
    // The cost in cents is formatted once per composition, before the row content is built.
    val amountText = formatWithSymbol(symbol, entry.costCents)
    val widths = rememberColumnWidths()
    val haptics = rememberHaptics()
    // With onTap present, a click taps the entry and a long click deletes it; each is wrapped in
    // DualActionLambda with tags 0 and 1, and both wrappers share the same haptics.
    val gestureModifier = if (onTap != null) {
        // Role.Button makes accessibility services announce the row as a button.
        Modifier.combinedClickable(
            role = Role.Button,
            onLongClick = DualActionLambda(haptics, onDelete, 1),
            onClick = DualActionLambda(haptics, onTap, 0),
        )
    } else {
        // Without onTap, a long press deletes, and the same action is offered to accessibility
        // services as the long-click action.
        Modifier
            .pointerInput(onDelete) { paperFlowCollector(this, haptics, onDelete) }
            .semantics(mergeDescendants = true) { onLongClick { onDelete(); true } }
    }
    // The caller's modifier comes first and the gestures last, so the gestures cover the whole
    // full-width row box, including the row's vertical padding.
    Box(modifier = modifier.fillMaxWidth().then(gestureModifier), contentAlignment = Alignment.TopStart) {
        EntryRowContent(entry, widths, amountText)
    }
}

/**
 * Draws the cells in the same order, with the same widths and gaps, as LedgerHeader.
 */
@Composable
private fun EntryRowContent(entry: Entry, widths: LedgerColumnMetrics, amountText: String) {
    val palette = PaletteLocal.current
    // The type is compared by its enum name. Any name other than NEED is coloured as a want.
    val isNeed = entry.type.name == "NEED"
    Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        // The time cell has no ellipsis, unlike the header, so a time too long for its column is
        // clipped at the edge.
        Text(entry.time, Modifier.width(widths.timeW.dp), palette.textMuted, maxLines = 1, style = TextStyles.caption)
        Spacer(Modifier.width(widths.gutter.dp))
        // Only the flexible item cell ellipsizes. It absorbs all width not taken by the fixed
        // columns.
        Text(entry.item, Modifier.weight(1.0f), palette.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = TextStyles.body)
        Spacer(Modifier.width(widths.gutter.dp))
        Text(amountText, Modifier.width(widths.costW.dp), palette.textPrimary, textAlign = TextAlign.End, maxLines = 1, style = TextStyles.amount)
        Spacer(Modifier.width(widths.trail.dp))
        // The enum name is shown as is, for example NEED, centred in the type column.
        Text(entry.type.name, Modifier.width(widths.typeW.dp), if (isNeed) palette.need else palette.want, textAlign = TextAlign.Center, maxLines = 1, style = headerStyle(0.4.sp))
    }
}

/**
 * Uppercase label in accent colour by default. Font sizes below 11 are raised to 11.
 */
@Composable
fun CapsLabel(
    text: String,
    modifier: Modifier = Modifier,
    color: Color? = null,
    fontSize: Int = 12,
    textAlign: TextAlign? = null,
    allCaps: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
) {
    val textColor = color ?: PaletteLocal.current.accent
    // Labels never render below 11sp
    val clampedSize = if (fontSize < 11) 11 else fontSize
    // Size 11, including anything raised to 11, uses TextStyles.label unchanged. Larger sizes
    // derive from TextStyles.labelLarge, with the line height set to 1.35 times the size. For
    // example, 12 gives 16.2 and 14 gives 18.9.
    val style = if (clampedSize <= 11) {
        // TextStyles.label is used unchanged, so its own font size and line height apply rather
        // than clampedSize.
        TextStyles.label
    } else {
        TextStyles.labelLarge.copy(fontSize = clampedSize.sp, lineHeight = (clampedSize * 1.35f).sp)
    }
    // The text is uppercased whatever allCaps says.
    val upperText = text.uppercase()
    // A single-line label ends in an ellipsis, and a multi-line label is clipped at maxLines. A
    // non-null textAlign is copied into the style rather than passed as a Text argument.
    Text(
        upperText, modifier, textColor,
        overflow = if (maxLines == 1) TextOverflow.Ellipsis else TextOverflow.Clip, softWrap = true,
        maxLines = maxLines,
        style = if (textAlign != null) style.copy(textAlign = textAlign) else style,
    )
}

/**
 * Text-only button with a minimum height of 44 dp. The text colour depends on enabled and primary.
 */
@Composable
fun ActionButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    primary: Boolean = false,
) {
    val palette = PaletteLocal.current
    // Disabled takes priority over primary, so a disabled primary button still shows muted text at
    // 0.45 alpha.
    val textColor = if (!enabled) {
        palette.textMuted.copy(alpha = 0.45f)
    } else if (primary) {
        palette.accentText
    } else {
        palette.textSecondary
    }
    // The same 10 dp is used horizontally and vertically.
    val padding = 10.dp
    // The padding comes after clickable, so the padded area lies inside the touch target.
    Box(
        modifier = modifier.defaultMinSize(minHeight = 44.dp).clickable(enabled = enabled, onClick = onClick).padding(padding, padding),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = textColor, style = TextStyles.button)
    }
}

@Composable
fun AnimatedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    height: Dp = 54.dp,
) {
    // The same source is passed to Button, so the pressed state collected here is the button's own
    // press.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()
    // Shrinks slightly while pressed
    val pressScale = animateFloatAsState(
        if (isPressed.value && enabled) 0.95f else 1.0f,
        if (isPressed.value) {
            // A press uses a critically damped, very stiff spring, so the shrink is nearly
            // instant. With motion off, a 1 ms tween snaps straight to the target.
            if (AnimationSpecs.isMotionEnabled()) spring(1.0f, 10000.0f) else tween(1, 0)
        } else {
            // The release spring has damping 0.5 and stiffness 1500, so the scale bounces a little
            // past 1.0 before it settles.
            if (AnimationSpecs.isMotionEnabled()) spring(0.5f, 1500.0f) else tween(1, 0)
        },
        label = "giltPress",
    )
    val palette = PaletteLocal.current
    val scaleValue = pressScale.value
    // The container uses accent and the content uses the surface colour. The disabled variants are
    // the same colours at lower alpha.
    Button(
        onClick = onClick,
        modifier = if (scaleValue == 1.0f) {
            // At exactly 1.0 the modifier is used as is.
            modifier
        } else {
            // Any value other than exactly 1.0, including the overshoot above 1.0, adds a
            // graphicsLayer scale. heightIn applies after either branch.
            modifier.graphicsLayer(scaleX = scaleValue, scaleY = scaleValue)
        }.heightIn(min = height),
        enabled = enabled,
        shape = ShapeTokens.pill,
        colors = ButtonDefaults.buttonColors(
            containerColor = palette.accent,
            contentColor = palette.surface,
            disabledContainerColor = palette.accent.copy(alpha = 0.35f),
            disabledContentColor = palette.surface.copy(alpha = 0.6f),
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 3.dp, pressedElevation = 1.dp),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
        interactionSource = interactionSource,
    ) {
        Text(text, style = TextStyles.button)
    }
}

/**
 * Short fixed-size rule in secondaryAccent. It defaults to 28 dp long, so it is an accent mark
 * rather than a full-width divider.
 */
@Composable
fun Divider(
    modifier: Modifier = Modifier,
    length: Dp = 28.dp,
    thickness: Dp = 1.5.dp,
) {
    // RectangleShape keeps the ends square.
    Box(modifier.width(length).height(thickness).background(PaletteLocal.current.secondaryAccent, RectangleShape))
}

/**
 * Square icon toggle. label is used only as the content description and is never drawn.
 */
@Composable
fun SelectableChip(
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    color: Color? = null,
    icon: @Composable () -> Unit,
) {
    val palette = PaletteLocal.current
    // The same interactionSource instance is handed to the press scale and to the click modifier.
    val interactionSource = remember { MutableInteractionSource() }
    // A null color falls back to accent, both for the fill here and for the border below.
    val fillColor = if (selected) color ?: palette.accent else palette.surface
    val shape = ShapeTokens.pill
    // Selected chips get the filled background and a border at 0.85 (0.38 when disabled).
    // Unselected chips get the CHIP paper spec instead.
    val styleModifier = if (selected) {
        // A disabled selected chip keeps its fill colour at 0.45 alpha.
        val background = if (!enabled) fillColor.copy(alpha = 0.45f) else fillColor
        Modifier.background(background, shape).border(1.dp, (color ?: palette.accent).copy(alpha = if (enabled) 0.85f else 0.38f), shape)
    } else {
        Modifier.paperShadow(paperStyle(ButtonVariant.CHIP, true), shape)
    }
    // The order is size, indication, style and then clickable, so the background and border span
    // the full scaled 48 square and the whole square responds to clicks. The null indication
    // passed to clickable means it draws no indication of its own.
    Box(
        modifier = modifier
            .size(SpacingTokens.scaled(48.0f))
            .indicationModifier(interactionSource, enabled)
            .then(styleModifier)
            .clickable(interactionSource, null, enabled, role = Role.Button, onClick = onClick)
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) {
        // The icon is composed inside an inner 22 dp box.
        Box(Modifier.size(22.dp), contentAlignment = Alignment.Center) { icon() }
    }
}

/**
 * Card for one insight. A dot and the title take a colour chosen by the insight's kind, and the
 * body text follows below.
 */
@Composable
fun CategoryRow(
    insight: Insight,
    modifier: Modifier = Modifier,
) {
    val palette = PaletteLocal.current
    // Colours are picked by ordinal. Reordering the kinds changes the colours.
    val accent = when (insight.type.ordinal) {
        // Ordinal 0 gets success, ordinal 1 gets secondaryAccent, and every other ordinal gets
        // danger.
        0 -> palette.success
        1 -> palette.secondaryAccent
        else -> palette.danger
    }
    Column(modifier.fillMaxWidth().paperShadow(paperStyle(ButtonVariant.CHIP, true), ShapeTokens.card).padding(14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The same 8 dp serves as the dot's diameter and as the gap after it.
            val dotSize = 8.dp
            Box(Modifier.size(dotSize).background(accent, ShapeTokens.circle))
            Spacer(Modifier.width(dotSize))
            // A fontSize of 11 makes CapsLabel use TextStyles.label unchanged.
            CapsLabel(insight.title, color = accent, fontSize = 11)
        }
        Spacer(Modifier.height(6.dp))
        Text(insight.body, color = palette.textPrimary, style = TextStyles.body)
    }
}

/**
 * Text field with an uppercase label above it, a focus-aware border and underline, and optional
 * supporting text below. The default placeholder is the label in sentence case.
 */
@Composable
fun LabeledField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isError: Boolean = false,
    supportingText: String? = null,
    textStyle: TextStyle = TextStyles.input,
    placeholder: String = sentenceCase(label),
) {
    val palette = PaletteLocal.current
    // focused is created once as false, and every focus-dependent colour below reads it.
    val focused = remember { mutableStateOf(false) }
    // Error takes priority over focus for the underline colour.
    val underlineColor = if (isError) {
        palette.accent
    } else if (focused.value) {
        palette.secondaryAccent
    } else {
        palette.outlineVariant
    }
    Column(modifier) {
        val upperLabel = label.uppercase()
        // The label turns accent on error or focus, and is muted otherwise.
        Text(upperLabel, color = if (isError || focused.value) palette.accent else palette.textMuted, style = TextStyles.label)
        Spacer(Modifier.height(6.dp))
        // The input text colour is forced to textPrimary, overriding any colour in textStyle. The
        // placeholder uses textStyle as given, with textMuted.
        val fieldStyle = textStyle.copy(color = palette.textPrimary)
        val corner = 8.dp
        // The border reacts only to focus, not to isError. The error state shows only in the
        // label, the underline and the supporting text.
        val borderColor = if (focused.value) {
            palette.secondaryAccent.copy(alpha = 0.45f)
        } else {
            palette.outline
        }
        // paperShadow and border share the same 8 dp rounded shape. The padding comes last, so it
        // sits inside the border.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = label }
                .onFocusChanged { focused.value = it.isFocused }
                .paperShadow(paperStyle(ButtonVariant.FIELD, false), androidx.compose.foundation.shape.RoundedCornerShape(corner))
                .border(BorderStroke(1.dp, borderColor), androidx.compose.foundation.shape.RoundedCornerShape(corner))
                .padding(horizontal = 12.dp, vertical = 14.dp),
            textStyle = fieldStyle,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            cursorBrush = SolidColor(palette.accent),
            decorationBox = { inner ->
                Box {
                    // The placeholder shows only while the field is empty.
                    if (value.isEmpty()) Text(placeholder, color = palette.textMuted, style = textStyle)
                    // inner is drawn after the placeholder, in the same Box, so the cursor and
                    // text sit on top of it.
                    inner()
                }
            },
        )
        // The underline is a separate 2 dp bar below the field, outside its border.
        Box(Modifier.fillMaxWidth().height(2.dp).background(underlineColor, RectangleShape))
        // Supporting text is drawn only when it is non-null, in accentText while in error.
        if (supportingText != null) {
            Spacer(Modifier.height(4.dp))
            // In error the supporting text uses accentText, otherwise textMuted.
            Text(supportingText, color = if (isError) palette.accentText else palette.textMuted, style = TextStyles.caption)
        }
    }
}

/** Default placeholder: the label in sentence case ("AMOUNT SPENT" gives "Amount spent"). */
private fun sentenceCase(label: String): String {
    // Everything is lowercased first, so only the first character can end up capitalised.
    var defaultPlaceholder = label.lowercase()
    // An empty label gives an empty placeholder.
    if (defaultPlaceholder.length > 0) {
        // A fresh builder is used on each call, and only the head and the lowercased tail are
        // appended.
        val builder = StringBuilder()
        val first = defaultPlaceholder[0]
        // Uppercasing one character can give more than one. For example, ß gives SS.
        var head = first.toString().uppercase()
        if (head.length > 1) {
            // For a result of more than one character, the first stays uppercase and the rest is
            // lowercased, so ß becomes Ss. The one character tested here keeps its full uppercase
            // result.
            if (first != '\u0149') {
                val headFirst = head[0]
                val headRest = head.substring(1).lowercase()
                head = headFirst + headRest
            }
        } else {
            // A single-character result is replaced by title case, which differs from uppercase
            // for a few digraph characters.
            head = Character.toTitleCase(first).toString()
        }
        // The new head is followed by the rest of the lowercased label, from index 1 on.
        defaultPlaceholder = builder.append(head).append(defaultPlaceholder.substring(1)).toString()
    }
    return defaultPlaceholder
}

/**
 * Shows a streak milestone in a ConfirmDialog titled with the tier's title, under a STREAK MARK
 * eyebrow in secondaryAccent.
 */
@Composable
fun StreakMarkDialog(
    streak: StreakTier?,
    action: () -> Unit,
) {
    // A null streak draws nothing.
    if (streak == null) {
        return
    }
    // The player is remembered across recompositions and handed to the effect below.
    val feedback = rememberSoundPlayer()
    val days = streak.days
    // The mark sounds once for each new number of days.
    LaunchedEffect(days) { StreakEffect(feedback) }
    // For example, 7 days gives "Day 7 of consecutive logging."
    val message = "Day $days of consecutive logging."
    // action serves as both onDismissRequest and onConfirm.
    ConfirmDialog(
        action,
        streak.title,
        "STREAK MARK",
        PaletteLocal.current.secondaryAccent,
        message,
        "Continue",
        action,
        "Close",
    )
}

/**
 * Called only from the LaunchedEffect keyed on days, so it runs in the effect's coroutine rather
 * than during composition.
 */
private fun StreakEffect(feedback: Toggleable) {
    feedback.reset()
}

/**
 * Horizontal needs/wants bar drawn on a Canvas. The share values are exposed through semantics for
 * accessibility services.
 */
@Composable
fun ColorBar(
    needsAmount: Long,
    wantsAmount: Long,
    needsShare: Int,
    wantsShare: Int,
    split: Float,
    modifier: Modifier = Modifier,
    barHeight: Dp = 10.dp,
) {
    val palette = PaletteLocal.current
    // total is the plain Long sum of the two amounts, and it keys both blocks below.
    val total = needsAmount + wantsAmount
    // The clip to ShapeTokens.small comes before drawing, so the canvas content is cut to that
    // shape.
    Canvas(
        modifier
            .fillMaxWidth()
            .height(barHeight)
            .clip(ShapeTokens.small)
            .semantics { SpendingSemanticsLambda(needsShare, wantsShare, total)(this) },
    ) {
        // The drawing depends only on palette, total and split.
        CanvasProgressLambda(palette, total, split)(this)
    }
}

/**
 * Dialog with an optional eyebrow, message and custom content, a confirm button and an optional
 * dismiss button.
 */
@Composable
fun ConfirmDialog(
    onDismissRequest: () -> Unit,
    title: String,
    eyebrow: String?,
    eyebrowColor: Color? = null,
    message: String? = null,
    confirmLabel: String,
    onConfirm: () -> Unit,
    dismissLabel: String?,
    destructive: Boolean = false,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    val palette = PaletteLocal.current
    // closing and entered both start false and are kept across compositions.
    val closing = remember { mutableStateOf(false) }
    // entered drives the fade-in. ConfirmDialogContent sets it on its first composition.
    val entered = remember { mutableStateOf(false) }
    // The dialog's own dismiss only starts closing; onDismissRequest and onConfirm reach only the
    // content, together with closing and entered.
    Dialog(onDismissRequest = { closing.value = true }) {
        // closing.value is read here, so setting it recomposes the content with closing true,
        // which triggers the dismiss effect.
        ConfirmDialogContent(onDismissRequest, onConfirm, closing.value, entered, eyebrow, eyebrowColor, palette, title, content, message, destructive, confirmLabel, dismissLabel)
    }
}

/**
 * Body of the confirm dialog. It fades in once entered is set and turns an outside dismiss into a
 * call to onDismissRequest.
 */
@Composable
private fun ConfirmDialogContent(
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    closing: Boolean,
    entered: androidx.compose.runtime.MutableState<Boolean>,
    eyebrow: String?,
    eyebrowColor: Color?,
    palette: AppPalette,
    title: String,
    content: (@Composable ColumnScope.() -> Unit)?,
    message: String?,
    destructive: Boolean,
    confirmLabel: String,
    dismissLabel: String?,
) {
    // Runs once when the content enters composition. Flipping entered from false to true starts
    // the fade from 0 to 1.
    LaunchedEffect(Unit) { entered.value = true }
    // A dismiss from outside closes the dialog the same way its dismiss button does.
    LaunchedEffect(closing) { if (closing) onDismissRequest() }
    // The alpha starts at 0 on the first frame, so the panel never flashes at full opacity before
    // the fade.
    val alpha = animateFloatAsState(if (entered.value) 1f else 0f, AnimationSpecs.fastTween(), label = "confirmDialog")
    // alpha comes first in the chain, so the whole panel, paper shadow included, fades together.
    Column(
        Modifier
            .alpha(alpha.value)
            .fillMaxWidth()
            .paperShadow(paperStyle(ButtonVariant.RAISED, true), ShapeTokens.panel)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A null eyebrowColor lets CapsLabel fall back to accent.
        if (eyebrow != null) CapsLabel(eyebrow, color = eyebrowColor)
        Text(title, color = palette.textPrimary, style = TextStyles.sectionTitle)
        if (message != null) Text(message, color = palette.textSecondary, style = TextStyles.body)
        // The custom content sits between the message and the button row.
        content?.invoke(this)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // A null dismissLabel leaves only the confirm button.
            if (dismissLabel != null) ActionButton(dismissLabel, onDismissRequest)
            // destructive makes the confirm button non-primary, so its text uses textSecondary
            // rather than accentText.
            ActionButton(confirmLabel, onConfirm, primary = !destructive)
        }
    }
}

/**
 * Full-width paper-styled container. raised chooses RAISED or FLAT, and shadowed is passed
 * straight to paperStyle.
 */
@Composable
fun ToggleCard(
    modifier: Modifier = Modifier,
    shape: Shape = ShapeTokens.panel,
    shadowed: Boolean = true,
    raised: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    val spec = paperStyle(
        if (raised) ButtonVariant.RAISED else ButtonVariant.FLAT,
        shadowed,
    )
    Box(modifier.fillMaxWidth().paperShadow(spec, shape), contentAlignment = Alignment.TopStart) {
        // The Column has no modifier of its own, so the content sizes itself inside the full-width
        // box.
        Column(content = content)
    }
}

/**
 * Caption text that fades and scales in or out as visible changes. key serves only as the
 * animation label.
 */
@Composable
fun AnimatedMessage(
    visible: Boolean,
    modifier: Modifier = Modifier,
    text: String,
    key: String,
) {
    // Entering starts from scale 0.8, and exiting shrinks to 0.92 while it fades.
    AnimatedVisibility(
        visible,
        enter = fadeIn(AnimationSpecs.enterFadeSpec()) + scaleIn(AnimationSpecs.enterScaleSpec(), 0.8f),
        exit = fadeOut(AnimationSpecs.exitSpec()) + scaleOut(AnimationSpecs.exitSpec(), 0.92f),
        label = key,
    ) {
        Text(text, modifier, PaletteLocal.current.textSecondary, style = TextStyles.caption)
    }
}

/**
 * Selectable chip with a label and an optional caption. Its background and border animate between
 * the selected and unselected colours.
 */
@Composable
fun OptionChip(
    label: String,
    selected: Boolean,
    color: Color,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    caption: String? = label,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val palette = PaletteLocal.current
    val interactionSource = remember { MutableInteractionSource() }
    // When selected, the background is color at 0.16 and the border is color. Otherwise they
    // are surfaceVariant and outlineVariant. Both are animated under their own labels.
    val background = if (selected) {
        color.copy(alpha = 0.16f)
    } else {
        palette.surfaceVariant
    }
    val animatedBackground = animateColorAsState(background, AnimationSpecs.colorSpec(), label = "selectChipBg")
    val borderColor = if (selected) color else palette.outlineVariant
    val animatedBorder = animateColorAsState(borderColor, AnimationSpecs.colorSpec(), label = "selectChipBorder")
    // Compact chips use ShapeTokens.small and 44 dp, regular chips use ShapeTokens.medium and
    // 48 dp. A selected border is 1.5 dp wide, otherwise 1 dp.
    val shape = if (compact) ShapeTokens.small else ShapeTokens.medium
    // Surface's onClick overload handles the click. alpha applies to the whole chip, so a disabled
    // chip dims to 0.45.
    Surface(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = if (compact) 44.dp else 48.dp)
            .alpha(if (enabled) 1.0f else 0.45f)
            .indicationModifier(interactionSource, enabled),
        enabled = enabled,
        shape = shape,
        color = animatedBackground.value,
        border = BorderStroke(if (selected) 1.5.dp else 1.dp, animatedBorder.value),
        interactionSource = interactionSource,
    ) {
        Column(Modifier.padding(horizontal = 14.dp, vertical = if (compact) 8.dp else 10.dp)) {
            Text(label, color = if (selected) color else palette.textPrimary, style = TextStyles.chip)
            // The caption shows only when the chip is not compact and the caption is non-null and
            // differs from label. With the default caption, which equals label, nothing extra is
            // shown.
            if (!compact && caption != null && caption != label) {
                Text(caption, color = palette.textMuted, style = TextStyles.caption)
            }
        }
    }
}

/**
 * Full-width card with an outline border, the same shape and colours as a within-budget
 * BudgetProgressCard.
 */
@Composable
fun OutlinedPanel(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    val palette = PaletteLocal.current
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = ShapeTokens.card,
        color = palette.surface,
        border = BorderStroke(1.dp, palette.outline),
    ) {
        Column(content = content)
    }
}

/** Shrinks the base font size for longer texts, never below 11sp. */
fun fitFontSize(text: String, baseSize: TextUnit): TextUnit {
    val length = text.length
    // The factors are 0.9 for 14-15 chars, 0.78 for 16-18, 0.66 for 19-22 and 0.58 from 23 on.
    // For example, base 16 with 20 chars gives 10.56, which is raised to 11.
    val factor = if (length > 13) {
        if (length <= 15) 0.9f else if (length <= 18) 0.78f else if (length <= 22) 0.66f else 0.58f
    } else {
        1.0f
    }
    // For example, base 16 with 15 characters gives 14.4.
    val scaled = baseSize.value * factor
    // The floor applies even with factor 1.0, so a base under 11 is raised to 11 for short text
    // too.
    return (if (scaled < 11.0f) 11.0f else scaled).sp
}

/**
 * Column widths derived from the current font scale. They are recomputed on every call, and
 * nothing is remembered.
 */
@Composable
fun rememberColumnWidths(): LedgerColumnMetrics {
    val fontScale = LocalDensity.current.fontScale
    // The font scale is clamped to 0.85..1.45, so a system scale of 2.0 is treated as 1.45.
    val scale = fontScale.coerceIn(0.85f, 1.45f)
    // Gaps grow at roughly half the rate of the columns
    val spacingScale = (fontScale.coerceIn(0.85f, 1.45f) - 1.0f) * 0.55f + 1.0f
    // A clamped scale of 1.2 gives columns 48, 110.4 and 43.2. The spacing scale is then
    // (1.2 - 1) * 0.55 + 1 = 1.11, so the gaps are 6.66 and 4.44.
    val widths = LedgerColumnMetrics(scale * 40.0f, scale * 92.0f, scale * 36.0f, spacingScale * 6.0f, spacingScale * 4.0f)
    return widths
}

/**
 * Table header style with adjustable letter spacing: 1 sp by default, and 0.4 sp for the TYPE
 * column.
 */
fun headerStyle(letterSpacing: TextUnit = 1.0.sp): TextStyle {
    val style = TextStyles.tableHeader.copy(letterSpacing = letterSpacing)
    return style
}

@Composable
fun backgroundBrush(): Brush {
    val palette = PaletteLocal.current
    // The brush is rebuilt only when the palette changes.
    return remember(palette) {
        val luminance = palette.backgroundLuminance
        val base = palette.background
        // The threshold is inclusive, so a luminance of exactly 0.97 takes the flat branch.
        if (luminance >= 0.97f) {
            // Very light backgrounds get a flat fill
            Brush.verticalGradient(listOf(base, base))
        } else {
            // Stop positions stay ascending (0, 0.38, 0.72, 1.0).
            val stops = arrayOf(
                Pair(0.0f, lerp(base, palette.highlight, 0.09f)),
                Pair(0.38f, base),
                Pair(0.72f, lerp(base, palette.secondaryAccent, 0.065f)),
                Pair(1.0f, lerp(palette.surfaceVariant, palette.accent, 0.055f)),
            )
            // With no start or end offsets, the gradient runs diagonally from the top-left to the
            // bottom-right of the drawn area.
            Brush.linearGradient(*stops)
        }
    }
}

// The names other screens call these components under.
@Composable
fun SectionLabel(text: String, color: Color? = null, fontSize: Int = 12) = CapsLabel(text, color = color, fontSize = fontSize)

/**
 * Same as CapsLabel, but textAlign, allCaps and maxLines always take their defaults.
 */
@Composable
fun TodaysInsight(text: String, modifier: Modifier = Modifier, color: Color? = null, fontSize: Int = 12) =
    CapsLabel(text, modifier, color, fontSize)

/**
 * Forwards every parameter to AnimatedButton unchanged.
 */
@Composable
fun PrimaryButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, text: String, height: Dp = 54.dp) =
    AnimatedButton(onClick, modifier, enabled, text, height)

/**
 * Forwards every parameter to ActionButton unchanged.
 */
@Composable
fun PaperButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, primary: Boolean = false) =
    ActionButton(label, onClick, modifier, enabled, primary)

/**
 * Always enabled and non-primary.
 */
@Composable
fun TextActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) = ActionButton(text, onClick, modifier)

/**
 * Forwards every parameter to ColorBar unchanged.
 */
@Composable
fun SplitBar(needsAmount: Long, wantsAmount: Long, needsShare: Int, wantsShare: Int, split: Float, modifier: Modifier = Modifier, barHeight: Dp = 10.dp) =
    ColorBar(needsAmount, wantsAmount, needsShare, wantsShare, split, modifier, barHeight)

/**
 * Always enabled.
 */
@Composable
fun PillButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, height: Dp = 54.dp) =
    AnimatedButton(onClick, modifier, text = text, height = height)

/**
 * The size is fixed at 11, so CapsLabel uses TextStyles.label.
 */
@Composable
fun OverlineLabel(text: String, color: Color? = null) = CapsLabel(text, color = color, fontSize = 11)

/**
 * A null modifier becomes Modifier. color stays nullable and is passed on to MoneyAmount as given.
 */
@Composable
fun MoneyText(cents: Long, symbol: String, style: TextStyle, color: Color?, modifier: Modifier?) =
    MoneyAmount(cents, symbol, style, color, modifier ?: Modifier)
