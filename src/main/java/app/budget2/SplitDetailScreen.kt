/*
 * Shows the need and want split of a period's spending as a card over a dimmed scrim.
 * SplitDetailScreen owns the animation state, registers the back handler and starts the entrance
 * coroutine. It then passes everything to SplitDetailContent, which lays out the header, the
 * total, the two category columns, a bar drawn by ProgressCanvas and, when there is enough
 * history, a chart. The scrim, the close chip, the bottom button and the system back press all
 * call the same onClose.
 */
package app.budget2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.activity.compose.BackHandler
import app.press.PaletteLocal
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.graphics.LayerTransform
import app.history.SpendHistoryChart
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableFloatState
import app.press.AppPalette
import app.press.AppShapes
import app.press.ButtonVariant
import app.press.TextStyles
import app.ui2.AnimatedButton
import app.ui2.Divider
import app.ui2.SectionLabel
import app.ui2.SelectableChip
import app.ui2.ToggleCard
import app.ui2.formatWithSymbol
import app.ui2.paperShadow
import app.ui2.paperShadowStyle

/**
 * Reads scrimAlpha.value during composition, so the scrim recomposes as the fade runs. It passes
 * cardProgress and the two float states to LayerTransform to move the card.
 */
@Composable
internal fun SplitDetailContent(
    scrimAlpha: Animatable<Float, AnimationVector1D>,
    onClose: () -> Unit,
    cardProgress: Animatable<Float, AnimationVector1D>,
    primaryLayerState: MutableFloatState,
    secondaryLayerState: MutableFloatState,
    colors: AppPalette,
    totalAmount: Long,
    currency: String,
    needPercent: Int,
    history: List<*>,
    periodLabel: String,
    needAmount: Long,
    wantPercent: Int,
    wantAmount: Long,
) {
    // Dimmed scrim; tapping it closes the split.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = scrimAlpha.value * 0.42f), RectangleShape)
            .padding(vertical = 24.dp)
            .clickable(onClick = onClose),
        contentAlignment = Alignment.Center,
    ) {
        // graphicsLayer comes before paperShadow, so the shadow follows the card's transform.
        // windowInsetsPadding is applied inside the 22dp padding and adds to it.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .graphicsLayer(LayerTransform(cardProgress, primaryLayerState, secondaryLayerState, 13))
                .paperShadow(paperShadowStyle(ButtonVariant.RAISED, true), AppShapes.panel)
                .clickable(enabled = false, onClick = ConstantLambda.UnitInstance)
                .padding(22.dp)
                .windowInsetsPadding(WindowInsets.safeDrawing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header row keeps the period label at the left and the close chip at the right
            // edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // periodLabel is upper-cased for display only; the caller's string is not changed.
                SectionLabel(periodLabel.uppercase(), colors.textMuted, 11)
                SelectableChip(onClose, "Close split") {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = colors.textPrimary)
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Your log split",
                color = colors.textPrimary,
                style = TextStyles.sectionTitle,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "Share of spend this period",
                color = colors.textSecondary,
                style = TextStyles.subtitle,
            )
            Spacer(modifier = Modifier.height(18.dp))
            // The total is formatted with the currency symbol by formatWithSymbol, as are the two
            // category amounts below.
            Text(
                text = formatWithSymbol(currency, totalAmount),
                color = colors.textPrimary,
                style = TextStyles.numericLarge,
            )
            SectionLabel("TOTAL", colors.textMuted, 11)
            Spacer(modifier = Modifier.height(20.dp))
            Divider(Modifier.fillMaxWidth())
            Spacer(modifier = Modifier.height(20.dp))
            // The two equal-weight columns share the width around a 1dp rule. Percents and amounts
            // are shown as passed and are not derived from each other, so the two percents need
            // not add up to 100.
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "NEED",
                        color = colors.need,
                        style = TextStyles.labelMedium,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = "$needPercent%",
                        style = TextStyles.numericSmall.copy(color = colors.need),
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = formatWithSymbol(currency, needAmount),
                        color = colors.textSecondary,
                        style = TextStyles.subtitle,
                    )
                }
                // A fixed 88dp tall vertical rule separates the need and want columns.
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(88.dp)
                        .background(colors.divider, RectangleShape)
                )
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "WANT",
                        color = colors.want,
                        style = TextStyles.labelMedium,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Text(
                        text = "$wantPercent%",
                        style = TextStyles.numericSmall.copy(color = colors.want),
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = formatWithSymbol(currency, wantAmount),
                        color = colors.textSecondary,
                        style = TextStyles.subtitle,
                    )
                }
            }
            Spacer(modifier = Modifier.height(18.dp))
            // The percent is clamped before dividing: 45 gives 0.45f, 130 gives 1f and -5 gives
            // 0f. Only the need share fills the bar; the want colour shows through as the track.
            val needFraction = needPercent.coerceIn(0, 100) / 100f
            // The pill clip rounds both the track and the fill, because ProgressCanvas draws plain
            // rectangles.
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp)
                    .clip(AppShapes.pill),
                onDraw = remember(colors, needFraction) { ProgressCanvas(colors, needFraction, 0) },
            )
            // The chart and its spacer appear only when history has at least seven entries; with
            // fewer, the button follows the bar directly.
            if (history.size >= 7) {
                Spacer(modifier = Modifier.height(20.dp))
                ToggleCard(Modifier, AppShapes.card, true, true) {
                    SpendHistoryChart(colors, history, currency)
                }
            }
            Spacer(modifier = Modifier.height(18.dp))
            // The bottom button closes the split the same way as the chip and the scrim.
            AnimatedButton(onClose, Modifier.fillMaxWidth(), text = "Back to Home")
        }
    }
}

/**
 * The split detail over Home: the scrim fades in and the card rises; back closes it.
 */
@Composable
fun SplitDetailScreen(
    needPercent: Int,
    wantPercent: Int,
    totalAmount: Long,
    needAmount: Long,
    wantAmount: Long,
    periodLabel: String,
    history: List<*>,
    currency: String,
    onClose: () -> Unit,
) {
    // Both animatables start at 0, so the first frame has a clear scrim and the card at the start
    // of its transform. SpendAnimationCoroutine then brings the scrim to 1 and afterwards the
    // card.
    val scrimAlpha = remember { Animatable(0f) }
    val cardProgress = remember { Animatable(0f) }
    // offset and scale are remembered but never written here; they only reach LayerTransform
    // through SplitDetailContent.
    val offset = remember { mutableFloatStateOf(0f) }
    val scale = remember { mutableFloatStateOf(1f) }
    // While this screen is composed, a system back press calls onClose instead of leaving the
    // current destination.
    BackHandler(onBack = onClose)
    // The scrim fades in first, then the card settles.
    LaunchedEffect(Unit) { SpendAnimationCoroutine(scrimAlpha, cardProgress) }
    // The palette is read from PaletteLocal here and passed down as colors.
    SplitDetailContent(
        scrimAlpha, onClose, cardProgress, offset, scale, PaletteLocal.current, totalAmount, currency,
        needPercent, history, periodLabel, needAmount, wantPercent, wantAmount,
    )
}
