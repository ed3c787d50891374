/*
 * Fills one of three receivers depending on kind: a message's accessibility description, the
 * pull-to-refresh description and progress semantics, or a graphics layer's clip flag. The
 * receiver arrives untyped and is cast per kind, so the kind must match what the caller passes.
 */
package advisor.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import app.advisor.ChatMessage

// kind 0: message description, 1: pull-to-refresh description, else: graphics layer clipping
internal class SemanticsLambda2(private val kind: Int, private val source: Any, private val refreshing: Boolean) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(semantics: Any) {
        when (kind) {
            0 -> {
                (semantics as SemanticsConfiguration).contentDescription = buildString {
                    // Here refreshing marks the user's own message: text "Hi" with no citation
                    // gives "You asked. Hi".
                    append(if (refreshing) "You asked. " else "Advisor replied. ")
                    append((source as ChatMessage).text)
                    source.citation?.let { append(" Source: ${it.title}") }
                }
            }
            1 -> {
                val configuration = semantics as SemanticsConfiguration
                configuration.contentDescription =
                    if (refreshing) "Refreshing summary"
                    else if ((source as State<Boolean>).value) "Release to refresh"
                    else "Pull to refresh"
                // Only while refreshing is the node marked as an indeterminate progress bar.
                // Otherwise that property stays unset.
                if (refreshing) configuration.progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
            }
            else -> (semantics as GraphicsLayerScope).clip = !refreshing && (source as () -> Boolean)()
        }
    }
}
