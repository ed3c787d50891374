/*
 * Emits one small stateless composable chosen by screenIndex. Indices 0 to 9 each have their own
 * branch, and any other value, negatives included, falls through to the O3_2 icon. Only the
 * colours come from the caller, and the caller also owns the layout around each piece.
 */
package advisor.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.automirrored.outlined.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.press.AppPalette
import app.press.TextStyles
import app.ui2.ProgressIndicator
import app.ui2.SectionLabel
import app.support.O3_2
import app.support.S3_2
import app.support.u3_2

// Small pieces of advisor screen content; screenIndex picks which one is drawn.
class AdvisorScreenLambda(
    private val colors: AppPalette,
    private val screenIndex: Int
) {
    @Composable
    operator fun invoke() {
        when (screenIndex) {
            // Index 0 is a send icon tinted onAccent, for use on an accent background. Its null
            // contentDescription keeps it out of accessibility labels.
            0 -> {
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.Send,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colors.onAccent
                )
            }
            // Index 1 is a fixed text line with its own padding, so it needs no wrapper to sit
            // inside a surface.
            1 -> {
                Text(
                    text = "Ask Max first",
                    style = TextStyles.subtitle,
                    color = colors.textPrimary,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)
                )
            }
            // Index 2 is a busy row: a spinner beside a message that says found items are reviewed
            // before saving.
            2 -> {
                Row(
                    modifier = Modifier.padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ProgressIndicator(size = 28, strokeWidth = 3, color = colors.progressTint)
                    Text(
                        text = "Finding items and prices. You'll review them before saving.",
                        style = TextStyles.labelMedium,
                        color = colors.textSecondary
                    )
                }
            }
            // Index 3 is the daily budget prompt row: an icon, a text column and a trailing "Set"
            // label.
            3 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 14.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = S3_2.a(),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = colors.accent
                    )
                    // Weight is available here because this Column sits in the Row's scope. It
                    // takes whatever width is left after the icon and "Set" are measured, which
                    // pushes "Set" to the end.
                    Column(modifier = Modifier.weight(1f)) {
                        SectionLabel(label = "DAILY BUDGET", color = colors.accent, fontSize = 11)
                        Spacer(
                            modifier = Modifier.height(2.dp)
                        )
                        Text(
                            text = "Optional. Off until you set a limit.",
                            style = TextStyles.caption,
                            color = colors.textSecondary
                        )
                    }
                    Text(
                        text = "Set",
                        style = TextStyles.buttonSmall,
                        color = colors.accent
                    )
                }
            }
            // Index 4 is the receipt scanner header: a section label above a caption line, spaced
            // 6dp apart.
            4 -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    SectionLabel(label = "RECEIPT SCANNER", color = colors.accent)
                    Text(
                        text = "Add a receipt",
                        style = TextStyles.captionEmphasis,
                        color = colors.textPrimary
                    )
                }
            }
            5 -> {
                Text(
                    text = "Now",
                    style = TextStyles.caption,
                    color = colors.textPrimary
                )
            }
            // Index 6 draws the same icon as index 8. Its contentDescription means accessibility
            // services announce it as a close action.
            6 -> {
                Icon(
                    imageVector = u3_2.a(),
                    contentDescription = "Close receipt sorter",
                    modifier = Modifier.size(20.dp),
                    tint = colors.textSecondary
                )
            }
            // Index 7 resolves a string resource by numeric id during composition. If that id is
            // missing from the app's resources, the lookup throws.
            7 -> {
                Text(
                    text = stringResource(2131689650),
                    style = TextStyles.labelLarge,
                    color = colors.textPrimary
                )
            }
            // Index 8 is the decorative copy of the index 6 icon. Its null description keeps it
            // silent for accessibility services.
            8 -> {
                Icon(
                    imageVector = u3_2.a(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colors.textSecondary
                )
            }
            // Index 9 is a help icon in the warning tint, the same tint the fallback icon uses.
            9 -> {
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.HelpOutline,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colors.warning
                )
            }
            else -> {
                Icon(
                    imageVector = O3_2.a(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = colors.warning
                )
            }
        }
    }
}
