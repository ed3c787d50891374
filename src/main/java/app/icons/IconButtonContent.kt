package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.press.AppPalette

/** The close icon of a round icon button. */
@Composable
fun IconButtonContent(palette: AppPalette, kind: Int) {
    Icon(Icons.Filled.Close, contentDescription = "Close", tint = palette.textPrimary)
}
