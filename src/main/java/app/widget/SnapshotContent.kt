/*
 * Turns a WidgetSnapshot into the widget's layout. WidgetContent builds a full-size themed Row and
 * calls SnapshotContent once per Column: variant 0 with the primary heading colour for needs,
 * variant 1 with the secondary colour for wants, both with onSurface for the amount. Each call
 * emits two Text lines, heading then amount.
 */
package app.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.ui2.formatWithSymbol

// Draws the percentage heading and the amount of the needs column (variant 0) or the wants column.
@Composable
fun SnapshotContent(
   snap: WidgetSnapshot, progress: ColorProvider,
   wantChart: ColorProvider, variant: Int
) {
    // The same locals are reassigned for the heading and then for the amount, so each Text reads
    // them before the next assignment.
    var cents: Long
    val stringRef: String
    var title: String
    var size2: FontWeight
    var sizeDp: TextUnit
    var progressState: ColorProvider;
    // Only 0 selects needs; every other value, including negatives, draws the wants figures.
    when (variant) {
        0 -> {
            // For needPct 40 the heading reads NEED 40%.
            title =  "NEED " + snap.needPct + "%"
            sizeDp = 11.sp
            size2 = FontWeight.Bold
            progressState = progress

            Text(
                title,
                style = TextStyle(progressState, sizeDp, size2),
            )
            val amount = snap.needsCents
            cents = amount
            stringRef = snap.symbol
            // The amount comes from formatWithSymbol with the snapshot's symbol and cents, drawn
            // larger (13sp) but lighter than the 11sp bold heading.
            title = formatWithSymbol(stringRef, cents)
            sizeDp = 13.sp
            size2 = FontWeight.Medium
            progressState = wantChart

            Text(

                title,
                style = TextStyle(progressState, sizeDp, size2),
            )
        }

        else -> {
            // The percentages arrive from computeTodayStats, where want is 100 minus need, so the
            // two headings add up to 100 whenever there was spending.
            title = "WANT " + snap.wantPct + "%"
            sizeDp = 11.sp
            size2 = FontWeight.Bold
            progressState = progress

            Text(

                title,
                style = TextStyle(progressState, sizeDp, size2),
            )
            val amount = snap.wantsCents
            cents = amount
            stringRef = snap.symbol
            title = formatWithSymbol(stringRef, cents)
            sizeDp = 13.sp
            size2 = FontWeight.Medium
            progressState = wantChart

            Text(

                title,
                style = TextStyle(progressState, sizeDp, size2),
            )
        }
    }
}

// The widget: the needs and the wants columns side by side, 16 apart; both amounts share one colour.
@Composable
fun WidgetContent(snapshot: WidgetSnapshot) {
    // Theme colours resolve at composition, and the 12dp padding applies inside the background.
    Row(GlanceModifier.fillMaxSize().background(GlanceTheme.colors.widgetBackground).padding(12.dp)) {
        Column { SnapshotContent(snapshot, GlanceTheme.colors.primary, GlanceTheme.colors.onSurface, 0) }
        Spacer(GlanceModifier.width(16.dp))
        Column { SnapshotContent(snapshot, GlanceTheme.colors.secondary, GlanceTheme.colors.onSurface, 1) }
    }
}
