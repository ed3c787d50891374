/*
 * Lays out the recovery plan card from three plan fields. overAmount feeds the header summary,
 * each of dailyAmounts becomes a labelled cap row, and hasRemainder adds the evenings line. The
 * currency code goes both to the summary formatter and to each row. The colors come from the
 * passed palette, and onClick is wired only to the close icon, not to the whole card.
 */
package app.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.advisor.RecoveryPlan
import app.press.AppPalette
import app.press.TextStyles
import app.ui2.CapsLabel
import app.ui2.Divider
import app.ui2.formatWithSymbol
import app.ui2.showDailyWantCap
import app.ui2.showEveningsSummary

/** Recovery plan card: outer column, header row with dismiss icon, day rows and citation. */
@Composable
fun CardContent(plan: RecoveryPlan, colors: AppPalette, onClick: () -> Unit, currency: String) {
    // One empty Modifier starts every chain; each call builds a new chain, so the padding here
    // does not carry over to the children.
    val modifier = Modifier
    Column(modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text the width left beside the icon, so a long summary wraps
            // instead of pushing the icon off.
            Column(Modifier.weight(1f)) {
                CapsLabel("RECOVERY PLAN", color = colors.highlight, fontSize = 11)
                val smallGap = 8f
                Spacer(modifier.height(smallGap.dp))
                val overAmount = plan.overAmount
                val summary = "3-day plan \u00b7 over by " + formatWithSymbol(currency, overAmount)
                val bodyStyle = TextStyles.body
                Text(summary, color = colors.textPrimary, style = bodyStyle)
            }
            // onClick is the dismiss action for the icon area.
            val closeModifier = modifier.size(44.dp).clip(CircleShape).clickable(onClick = onClick)
            val mediumGap = 12f
            // The 44dp touch circle less 12dp of padding on each side leaves a 20dp icon.
            Icon(Icons.Filled.Close, "Dismiss recovery plan", closeModifier.padding(mediumGap.dp), tint = colors.textSecondary)
        }
        Spacer(modifier.height(12.dp))
        // Labels are 1-based, so the first amount shows as "D+1".
        plan.dailyAmounts.forEachIndexed { index, amount ->
            showDailyWantCap("D+" + (index + 1), amount, currency)
        }
        // The spacer sits inside the check, so a plan without a remainder gets no extra gap.
        if (plan.hasRemainder) {
            Spacer(modifier.height(8.dp))
            showEveningsSummary()
        }
        Spacer(modifier.height(12.dp))
        Divider(length = 28.dp)
        Spacer(modifier.height(10.dp))
        CapsLabel("CITATION", color = colors.textMuted, fontSize = 11)
        val captionStyle = TextStyles.caption
        Text("NotebookLM Section 4.5 \u2014 Compensatory Sinking Protocol",
            modifier.padding(top = 4.dp), colors.textSecondary, style = captionStyle)
    }
}
