package app.ui2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.press.PaletteLocal
import app.press.TextStyles

/** A screen's caps header label. */
@Composable
fun HeaderLabel(text: String, modifier: Modifier, color: Color) = CapsLabel(text, modifier, color)

/** A receipt-style divider of [dashes] dashes across the width. */
@Composable
fun DashedDivider(modifier: Modifier, dashes: Int) {
    val color = PaletteLocal.current.divider
    Canvas(modifier.fillMaxWidth().height(1.dp)) {
        val step = size.width / dashes
        for (i in 0 until dashes) drawLine(color, Offset(i * step, 0f), Offset(i * step + step / 2, 0f), size.height)
    }
}
