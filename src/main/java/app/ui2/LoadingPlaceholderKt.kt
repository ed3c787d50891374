/*
 * Shows an indeterminate loading placeholder whose bars take their color from the palette's need
 * field.
 */
package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.press.PaletteLocal

/*
LoadingPlaceholder,
which shows two loading bars
stacked in a 120dp column.
 */
@Composable
fun LoadingPlaceholder (
	u: Modifier.Companion = Modifier
) {
	// The two 40dp bars stack from the top with no spacing, leaving 40dp of the 120dp height empty
	// below.
	Column (
		modifier = u.fillMaxWidth().height(120.dp),
		horizontalAlignment = Alignment.CenterHorizontally
	) { var l = PaletteLocal.current.need
		// l is the color argument. With no progress value given, the bar animates indeterminately.
		LinearProgressIndicator(Modifier.fillMaxWidth().height(40.dp), l)
		LinearProgressIndicator(Modifier.fillMaxWidth().height(40.dp), l)
	}
}
