/*
 * Renders the pieces of a recovery-plan screen: a bordered card that fades in around CardContent,
 * a fixed "Need-only evenings ON" status row, and a row showing a daily want cap amount. Each one
 * reads its colors from LocalPalette, so it must be composed where that local is provided. None of
 * them holds state, and what they show comes only from the caller's arguments and the palette.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import app.advisor.RecoveryPlan
import app.press.AnimationSpecs
import app.press.LocalPalette
import app.press.TextStyles
import app.cards.CardContent
import app.press.AppShapes

@Composable
internal fun showRecoveryPlanCard(
    plan: RecoveryPlan,
    currencySymbol: String,
    onDismiss: () -> Unit,
    showRecovery: Boolean,
) {
    val palette = LocalPalette.current
    // Only the enter transition is set, a fade timed by AnimationSpecs.mediumTween(). The exit
    // keeps AnimatedVisibility's default, so setting showRecovery to false still animates the card
    // out before it leaves composition.
    AnimatedVisibility(
        visible = showRecovery,
        enter = fadeIn(AnimationSpecs.mediumTween()),
        label = "recoveryPlanCard"
    ) {
        val shape = AppShapes.card
        val background = palette.surface
        val border = BorderStroke(1.dp, palette.outline.copy(alpha = 0.45f))
        val modifier = Modifier.fillMaxWidth()
        // Plan, dismiss callback and currency symbol pass straight through to CardContent. This
        // Surface adds only the card shape, the surface color and a 1dp outline at 45% alpha.
        Surface(modifier, shape, background, border = border) {
            CardContent(plan, palette, onDismiss, currencySymbol)
        }
    }
}

@Composable
internal fun showEveningsSummary() {
    val palette = LocalPalette.current
    // The label's weight(1f) takes all the width left after the 8dp dot, which pushes "ON" to the
    // row's end edge.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            // Small status dot
            Box(
                modifier = Modifier.size(8.dp).clip(CircleShape).background(palette.marketGreen)
            )
            Text(
                text = "Need-only evenings",
                modifier = Modifier.weight(1f).padding(start = 10.dp),
                color = palette.textPrimary,
                style = TextStyles.caption

            )
            Text(
                text = "ON",
                color = palette.marketGreen,
                style = TextStyles.buttonMedium

            )
        }
    )
}

@Composable
internal fun showDailyWantCap(
    dailyWantKeyword: String,
    targetCapCents: Long,
    targetCapCurrencySymbol: String,
) {
    val palette = LocalPalette.current
    // The keyword sits in a fixed 40dp slot so stacked rows line up their "Daily Want cap" labels.
    // The weighted label then pushes the amount, built by formatWithSymbol from the symbol and the
    // cent value, flush to the end.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = {

            Text(
                text = dailyWantKeyword,
                modifier = Modifier.width(40.dp),
                color = palette.textPrimary,
                style = TextStyles.subtitle

            )

            Text(
                text = "Daily Want cap",
                modifier = Modifier.weight(1f),
                color = palette.textSecondary,
                style = TextStyles.caption

            )

            Text(
                text = formatWithSymbol(targetCapCurrencySymbol, targetCapCents),
                color = palette.gold,
                style = TextStyles.sectionBody

            )
        }
    )
}
