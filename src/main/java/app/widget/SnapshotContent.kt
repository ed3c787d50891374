package app.widget

import app.chart.ChartRenderer
import app.chart.Size2
import app.compose.Composer
import app.compose.StringFormat
import app.layout.ColumnScope
import app.progress.ProgressState
import app.ui2.Dp
import app.ui2.TextComposer
import app.ui2.formatWithSymbol
import ui.unit.TextMeasure

// Draws the percentage heading and the amount of the needs column (variant 0) or the wants column.
class SnapshotContent(
   private val snap: WidgetSnapshot, private val progress: ProgressState,
   private val wantChart: ProgressState, private val variant: Int
) : (ColumnScope, Composer, Int) -> Unit {
    /**
     * Each branch draws two lines in order: the percentage heading, then the formatted amount.
     */
    override operator fun invoke(scope: ColumnScope,  composer: Composer, changed: Int) {
        var cents: Long
        val stringRef: String
        var title: String
        var size2: Size2
        var sizeDp: Long
        var progressState: ProgressState;
        // Only variant 0 shows needs. Any other value, negative included, shows wants.
        when (this.variant) {
            0 -> {
                // The percentage is joined as is, so needPct 45 reads "NEED 45%".
                title =  StringFormat.concat("NEED ", snap.needPct, "%")
                sizeDp = Dp.of(11)
                size2 = Size2(700)
                progressState = progress

                TextComposer.drawText(
                    title,
                    null,
                    chartRenderer = ChartRenderer(progressState, TextMeasure(sizeDp), size2, 120),
                    modifier = 0,
                    composer = composer,
                    mask = 0
                )
                val amount = snap.needsCents
                cents = amount
                stringRef = snap.symbol
                // The amount stays in cents and is formatted together with the snapshot's symbol.
                title = formatWithSymbol(stringRef, cents)
                sizeDp = Dp.of(13)
                size2 = Size2(500)
                // In both branches the amount line uses wantChart, while the heading uses
                // progress.
                progressState = wantChart

                TextComposer.drawText(

                    title,
                    null,
                    chartRenderer = ChartRenderer(progressState, TextMeasure(sizeDp), size2, 120),
                    modifier = 0,
                    composer = composer,
                    mask = 0
                )
            }

            else -> {
                title = StringFormat.concat("WANT ", snap.wantPct, "%")
                sizeDp = Dp.of(11)
                size2 = Size2(700)
                progressState = progress

                TextComposer.drawText(

                    title,
                    null,
                    chartRenderer = ChartRenderer(progressState, TextMeasure(sizeDp), size2, 120),
                    modifier = 0,
                    composer = composer,
                    mask = 0
                )
                val amount = snap.wantsCents
                cents = amount
                stringRef = snap.symbol
                title = formatWithSymbol(stringRef, cents)
                sizeDp = Dp.of(13)
                size2 = Size2(500)
                progressState = wantChart

                TextComposer.drawText(

                    title,
                    null,
                    chartRenderer = ChartRenderer(progressState, TextMeasure(sizeDp), size2, 120),
                    modifier = 0,
                    composer = composer,
                    mask = 0
                )
            }
        }
    }
}
