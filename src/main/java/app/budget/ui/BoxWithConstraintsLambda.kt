/*
 * Draws the sliding highlight behind a tab bar and builds the content lambda for an insight
 * banner. BarIndicator gives each tab an equal share of the available width and shifts a tinted,
 * outlined rounded box by the animated page value times that share. The shift comes from
 * indicatorOffset and is worked out during layout. insightBannerContent wraps InsightBannerBody in
 * an outlined surface with a light shadow.
 */
package app.budget.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.press.AppPalette
import app.press.AppShapes
import app.advisor.AdvisorInsight

@Composable
internal fun BoxWithConstraintsScope.BarIndicator(tabs: List<Tab>, offsetState: State<Float>, color: Color) {
        // Each tab gets an equal slot: with 4 tabs and a maxWidth of 320.dp, the indicator is
        // 80.dp wide.
        val indicatorWidth = maxWidth / tabs.size
        // The offset lambda reads the state only when layout runs, so each animation frame moves
        // the box without recomposing BarIndicator; remember rebuilds the lambda only when the
        // state object or the width changes.
        val offsetBlock = remember(offsetState, indicatorWidth) { indicatorOffset(indicatorWidth, offsetState) }
        // Padding comes after width, so the visible box sits 3.dp inside its slot on each side;
        // clip comes before background so the fill follows the rounded shape.
        Box(
            Modifier
                .offset(offsetBlock)
                .width(indicatorWidth)
                .fillMaxHeight()
                .padding(horizontal = 3.dp, vertical = 4.dp)
                .clip(AppShapes.rounded)
                .background(color.copy(alpha = 0.1f))
                .border(BorderStroke(1.dp, color.copy(alpha = 0.18f)), AppShapes.rounded)
        )
    }

/**
 * The AnimatedVisibilityScope receiver lets the returned lambda be passed directly as
 * AnimatedVisibility content.
 */
internal fun insightBannerContent(
    palette: AppPalette,
    borderColor: Color,
    insight: AdvisorInsight,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.rounded,
        color = palette.surface,
        tonalElevation = 0.dp,
        shadowElevation = 2.dp,
        border = BorderStroke(1.dp, borderColor),
    ) {
        InsightBannerBody(insight, palette)
    }
}
