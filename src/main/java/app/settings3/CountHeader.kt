/*
 * Draws a small header in one of two forms, chosen by which public constructor was used. The
 * palette-first constructor shows the count as formatted hour text. The count-first constructor
 * shows an edit icon button that sets a boolean state to false. The state is untyped, so each
 * branch casts its value when it reads or writes it.
 */
package app.settings3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import app.ui2.formatHour
import app.press.AppPalette
import app.press.TextStyles

// variant 0 shows the formatted hour, variant 1 a button that updates the state
class CountHeader private constructor(
    private val variant: Int,
    private val count: State<*>,
    private val palette: AppPalette,
) {

    /**
     * Putting the count first selects the button form, and the button writes a Boolean to count.
     * So count must be a MutableState<Boolean> here.
     */
    constructor(count: State<*>, palette: AppPalette) : this(1, count, palette)

    /**
     * Putting the palette first selects the text form, so count.value must be a Number. It is
     * truncated with toInt() before formatting.
     */
    constructor(palette: AppPalette, count: State<*>) : this(0, count, palette)

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> Text(
                text = formatHour((count.value as Number).toInt()),
                color = palette.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = TextStyles.heroCaption,
            )
            else -> {
                // remember keeps the same lambda across recompositions, so TextButton is handed a
                // stable onClick.
                val onClick = remember { { (count as MutableState<Boolean>).value = false } }
                TextButton(onClick = onClick) {
                    Icon(
                        imageVector = Icons.Filled.Edit,
                        contentDescription = null,
                        tint = palette.accent,
                    )
                }
            }
        }
    }
}
