/*
 * Produces the header item of the purchase list. It shows a row with the section label on the left
 * and the sealed count on the right, then two stacked separators and a small gap before the first
 * entry. Colors come from the palette passed in, and the count is captured when the lambda is
 * built, so a different count needs a new lambda.
 */
package app.diary.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.press.AppPalette
import app.press.TextStyles
import app.ui2.Divider
import app.ui2.SectionLabel

internal fun purchaseListHeaderItem(
    palette: AppPalette,
    sealedCount: Int
): @Composable LazyItemScope.() -> Unit = {
    Column(Modifier.padding(top = 8.dp)) {
        // SpaceBetween pushes the label and the count to opposite edges of the full-width row, and
        // both are centred vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SectionLabel(
                text = "TODAY'S PURCHASES",
                color = palette.textPrimary,
                fontSize = 11
            )
            // The text is not pluralised, so a count of 1 reads "1 sealed", the same form as any
            // other number.
            Text(
                text = "$sealedCount sealed",
                color = palette.textSecondary,
                style = TextStyles.caption
            )
        }
        // Two separators stack here: the app's Divider inset by 32dp, then a 1dp material divider
        // in the border color inset by 20dp, which matches the row's side padding.
        Divider(
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 4.dp)
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 20.dp),
            thickness = 1.dp,
            color = palette.border
        )
        // This leaves 6dp between the last divider and the first list item.
        Spacer(Modifier.height(6.dp))
    }
}
