/*
 * Wraps PaddedRowBody in a centred Box whose padding depends only on expanded: 12 dp at the sides
 * and 10 dp at top and bottom when expanded, or 14 dp and 12 dp otherwise; compact, label and
 * value go straight to the body.
 */
package app.press

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PaddedRowContent(
    expanded: Boolean,
    compact: Boolean,
    label: String,
    value: String
) {

    val horizontal = if (expanded) 12.dp else 14.dp
    val vertical = if (expanded) 10.dp else 12.dp

    Box(
        Modifier.padding(horizontal, vertical, horizontal, vertical),
        contentAlignment = Alignment.Center,
        content = { PaddedRowBody(expanded, compact, label, value) }
    )
}
