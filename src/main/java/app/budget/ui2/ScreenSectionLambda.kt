/*
 * Renders one of fourteen fixed screen fragments, picked by the integer variant set at
 * construction and coloured from the AppPalette passed in. The branches cover Cancel and action
 * labels, an onboarding tip row, an empty-state message, a label read from app string resources,
 * and a snackbar. The variant is stored once, so each instance always draws the same branch. Only
 * the snackbar branch reads the scope argument.
 */
package app.budget.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.press.AppPalette
import app.press.ShapeTokens
import app.press.TextStyles
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PieChart
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.material.icons.outlined.TrackChanges

// Screen pieces (button labels, list items, snackbar) drawn with [palette], selected by [variant].
class ScreenSectionLambda(
    private val palette: AppPalette,
    private val variant: Int
) {

    @Composable
    operator fun invoke(scope: Any) {
        // Any variant outside 0 to 12, negative ones included, falls to the else branch and draws
        // the budget label.
        when (variant) {
            // Variants 0 and 1 draw identical muted Cancel text in the default style; 7 and 10 add
            // the label style, and 4 uses the primary colour with the body style.
            0 -> {
                Text("Cancel", color = palette.textMuted)
            }
            1 -> {
                Text("Cancel", color = palette.textMuted)
            }
            2 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(Icons.Outlined.TrackChanges, contentDescription = null, modifier = Modifier.size(28.dp), tint = palette.marketGreen)
                    // weight(1f) gives the column the width left after the 28 dp icon and the 14
                    // dp gap, so long text wraps instead of pushing the row past its bounds.
                    Column(modifier = Modifier.weight(1f)) {
                        Text("Small choices. Stronger habits.", color = palette.textPrimary, style = TextStyles.bodySmall)
                        Spacer(Modifier.height(6.dp))
                        Text("Start with one purchase. Add the cost, name it, and save as Need or Want.", color = palette.textSecondary, style = TextStyles.caption)
                    }
                }
            }
            3 -> {
                // The cast requires scope to be a SnackbarData; passing anything else to variant 3
                // throws ClassCastException.
                Snackbar(
                    scope as SnackbarData,
                    shape = ShapeTokens.medium,
                    containerColor = palette.surface,
                    contentColor = palette.textPrimary
                )
            }
            4 -> {
                Text("Cancel", color = palette.textPrimary, style = TextStyles.body)
            }
            5 -> {
                // The 48 dp vertical padding and centred content give the empty-state message its
                // own tall block across the full width.
                Box(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text("No items left to save. Close this receipt to scan another.", color = palette.textMuted, style = TextStyles.body)
                }
            }
            6 -> {
                Text("Send a new code", color = palette.textSecondary, style = TextStyles.label)
            }
            7 -> {
                Text("Cancel", color = palette.textMuted, style = TextStyles.label)
            }
            8 -> {
                Text("Continue free", color = palette.textMuted, style = TextStyles.label)
            }
            9 -> {
                Text("Restore purchases", color = palette.textMuted, style = TextStyles.label)
            }
            10 -> {
                Text("Cancel", color = palette.textMuted, style = TextStyles.label)
            }
            11 -> {
                // App string resource 0x7F0F0028
                Text(stringResource(2131689512), color = palette.textSecondary)
            }
            12 -> {
                // Icon, spacer and text are emitted with no container of their own, so they sit
                // side by side only when the caller invokes this inside a row-like layout such as
                // button content.
                Icon(Icons.Outlined.PieChart, contentDescription = null, modifier = Modifier.size(20.dp), tint = palette.gold)
                Spacer(Modifier.width(8.dp))
                Text("View spending split", color = palette.textPrimary, style = TextStyles.label)
            }
            else -> {
                Icon(Icons.Outlined.Savings, contentDescription = null, modifier = Modifier.size(20.dp), tint = palette.marketGreen)
                Spacer(Modifier.width(8.dp))
                Text("Set today's budget", color = palette.textPrimary, style = TextStyles.label)
            }
        }
    }
}
