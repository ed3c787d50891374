/*
 * Builds two pieces of settings-panel content as lambdas with a ColumnScope receiver, so a caller
 * can drop them into any column-based surface, and they draw only when invoked during composition.
 * PremiumSurfaceContent puts a title and caption beside an upgrade button. SettingsPanelContent
 * stacks a title, an explanation and a full-width plans button. Both take their colors from the
 * passed AppPalette and their type from TextStyles, hold no state, and only forward clicks to the
 * supplied callbacks.
 */
package app.settings3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.press.AppPalette
import app.press.TextStyles
import app.ui2.ActionButton
import app.ui2.AnimatedButton

/** Premium surface content: the "Go Max" pitch beside an upgrade button. */
fun PremiumSurfaceContent(onUpgrade: () -> Unit, colors: AppPalette): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the button does not take, so long text
        // wraps instead of pushing the button out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "Go Max",
                color = colors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = TextStyles.title
            )
            Spacer(Modifier.height(2.dp))
            Text(
                "Adds the AI Financial Advisor.",
                color = colors.textSecondary,
                style = TextStyles.caption
            )
        }
        // Tapping calls onUpgrade directly, and the row centers the button vertically against the
        // two lines of text.
        ActionButton("Upgrade", onUpgrade)
    }
}

/** Settings panel content for the free plan, with a link to the paid plans. */
fun SettingsPanelContent(colors: AppPalette, onViewPlans: () -> Unit): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            "Your spending diary, on Free",
            color = colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = TextStyles.title
        )
        Spacer(Modifier.height(4.dp))
        Text(
            "Your diary stays on this device. Explore Pro and Max when you want more tools.",
            color = colors.textSecondary,
            style = TextStyles.body
        )
        Spacer(Modifier.height(12.dp))
        // The button fills the column width at a fixed 48dp height, and tapping it calls
        // onViewPlans.
        AnimatedButton(
            onViewPlans,
            Modifier.fillMaxWidth(),
            true,
            "View Pro & Max plans",
            height = 48.dp
        )
    }
}
