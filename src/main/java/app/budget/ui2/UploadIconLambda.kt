/*
 * Draws a 20 dp icon tinted with the palette accent: the receipt icon for variant 0, and an
 * outlined upload arrow for any other value. The upload vector is assembled on first need and kept
 * in UploadIcons.uploadIcon for later compositions. The companion offers one instance per variant.
 */
package app.budget.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.press.PaletteLocal
import app.support.ReceiptIcons
import app.support.UploadIcons

// Icon content: variant 0 shows the receipt icon, any other variant the upload icon.
public class UploadIconLambda(private val variant: Int) {

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val icon = ReceiptIcons.icon
                val tint = PaletteLocal.current.accent
                Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = tint)
            }
            else -> {
                // Outlined "file upload" glyph, built once and cached
                var icon = UploadIcons.uploadIcon
                if (icon == null) {
                    icon = materialIcon(name = "Outlined.FileUpload") {
                        materialPath {
                            // Tray in the 24 by 24 viewport: the inner edge runs at y 15 to 18
                            // between x 6 and 18, the outer edge spans x 4 to 20 down to y 20, and
                            // the curves round the corners, so the U is two units thick.
                            moveTo(18.0f, 15.0f)
                            verticalLineToRelative(3.0f)
                            horizontalLineTo(6.0f)
                            verticalLineToRelative(-3.0f)
                            horizontalLineTo(4.0f)
                            verticalLineToRelative(3.0f)
                            curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                            horizontalLineToRelative(12.0f)
                            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                            verticalLineToRelative(-3.0f)
                            horizontalLineTo(18.0f)
                            close()
                            // Arrow: from (7,9) to (8.41,10.41), in to the shaft at (11,7.83),
                            // down to (11,16), across to (13,16), back up, out to (15.59,10.41)
                            // and (17,9), then to the tip at (12,4).
                            moveTo(7.0f, 9.0f)
                            lineToRelative(1.41f, 1.41f)
                            lineTo(11.0f, 7.83f)
                            verticalLineTo(16.0f)
                            horizontalLineToRelative(2.0f)
                            verticalLineTo(7.83f)
                            lineToRelative(2.59f, 2.58f)
                            lineTo(17.0f, 9.0f)
                            lineToRelative(-5.0f, -5.0f)
                            lineTo(7.0f, 9.0f)
                            close()
                        }
                    }
                    UploadIcons.uploadIcon = icon
                }
                // The tint is read on each composition apart from the cached vector, so a palette
                // change recolours the icon without rebuilding the path.
                val tint = PaletteLocal.current.accent
                Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = tint)
            }
        }
    }

    companion object {
        val RECEIPT_ICON = UploadIconLambda(0)
        val UPLOAD_ICON = UploadIconLambda(1)
    }
}
