/*
 * Builds composable lambdas for lazy lists and animated content. One draws the purchase at a list
 * index as a padded, animated row, and tapping the row writes that entry into the shared selection
 * state. The other renders a Long amount as text through a formatter the caller supplies.
 */
package app.diary.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.press.AnimationSpecs
import app.ui2.EntryRow
import com.obrotec.app.data.model.Entry

internal fun purchaseItemContent(
    entries: List<Entry>,
    currencySymbol: State<String>,
    selectedEntry: MutableState<Entry?>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val entry = entries[index]
    val onClick = remember(entry) { { selectedEntry.value = entry } }
    EntryRow(
        entry,
        currencySymbol.value,
        onClick,
        Modifier
            .padding(horizontal = 20.dp, vertical = 4.dp)
            .animateItem(
                fadeInSpec = AnimationSpecs.fadeIn(),
                placementSpec = AnimationSpecs.placement(),
                fadeOutSpec = AnimationSpecs.fadeOut()
            )
    )
}

/**
 * A null color falls back to Color.Unspecified, so Text takes its color from the style instead.
 */
internal fun amountTextContent(
    format: (Long) -> String,
    color: Color?,
    style: TextStyle
): @Composable AnimatedContentScope.(Long) -> Unit = { value ->
    Text(
        text = format(value),
        color = color ?: Color.Unspecified,
        style = style
    )
}
