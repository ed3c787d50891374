/*
 * Draws one insight as an outlined card: a small heading, the headline, the advice, a short
 * divider, then the citation's title and section. Every colour comes from the palette; the border
 * uses tint and the heading colour follows isWarning.
 */
package advisor.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.advisor.AdvisorInsight
import app.press.AppPalette
import app.press.AppShapes
import app.press.TextStyles
import app.ui2.Divider
import app.ui2.TodaysInsight

/** Today's insight card: label, headline, advice and the cited notebook, outlined in [tint]. */
@Composable
internal fun InsightCardContent(palette: AppPalette, tint: Color, insight: AdvisorInsight) {
    // Each child chain starts from this empty Modifier, so no padding or size carries from one
    // element to the next.
    val base = Modifier
    Surface(base.fillMaxWidth(), AppShapes.card, palette.surface, border = BorderStroke(1.dp, tint)) {
        Column(base.padding(16.dp)) {
            // isWarning is the only insight field that changes styling; it sets just the heading
            // colour.
            val highlighted = insight.isWarning
            // A highlighted insight labels its heading with accent, and any other insight uses
            // accentMuted. The citation label below always uses textSecondary.
            val headlineColor = if (highlighted) palette.accent else palette.accentText
            TodaysInsight("TODAY'S INSIGHT", color = headlineColor, fontSize = 11)
            // This 8dp gap separates the heading from the headline and the headline from the
            // advice. The divider block uses 12dp above and 10dp below instead.
            val gap = 8f
            Spacer(base.height(gap.dp))
            val headlineStyle = TextStyles.headline
            val textColor = palette.textPrimary
            Text(insight.headline, color = textColor, style = headlineStyle)
            Spacer(base.height(gap.dp))
            val bodyStyle = TextStyles.body
            Text(insight.advice, color = palette.textPrimary, style = bodyStyle)
            Spacer(base.height(12.dp))
            // A 28dp rule marks the start of the citation rather than spanning the card.
            Divider(length = 28.dp)
            Spacer(base.height(10.dp))
            val secondaryColor = palette.textSecondary
            TodaysInsight("CITATION", color = secondaryColor, fontSize = 11)
            val citation = insight.citation
            val citationTitle = citation.title
            val titleStyle = TextStyles.label
            // The 4dp top padding is the only gap between the CITATION label and the title.
            Text(citationTitle, base.padding(top = 4.dp), palette.textPrimary, style = titleStyle)
            val sourceStyle = TextStyles.bodySmall
            Text(citation.section, color = palette.textSecondary, style = sourceStyle)
        }
    }
}
