/*
 * Row-scoped label for a retry button, showing "Try again" in the given color with the button text
 * style.
 */
package app.paywall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import app.press.TextStyles

@Composable
fun RowScope.TryAgainButtonContent(color: Color) {
    Text("Try again", color = color, style = TextStyles.button)
}
