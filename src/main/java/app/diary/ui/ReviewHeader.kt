/*
 * Two stateless composables for the scan-review list. One is a header that names the store above
 * the review instruction. The other is an empty state that replaces the list once no lines remain.
 * Both take their colors from the AppPalette passed in and their type from TextStyles.
 */
package app.diary.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.press.AppPalette
import app.press.TextStyles

/** The review list's header (HistoryFiltersContent's scan-review kind): the store and what to do. */
@Composable
fun ReviewHeader(palette: AppPalette, storeName: String) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(storeName, color = palette.textPrimary, style = TextStyles.title)
        Text("Review names and amounts, then choose Need or Want.", color = palette.textSecondary, style = TextStyles.body)
    }
}

/** The review list once every line was removed (ScreenSectionLambda's variant 5). */
@Composable
fun ReviewEmpty(palette: AppPalette) {
    // The full width and 48 dp of vertical padding center the message in a band instead of pinning
    // it to the top of the list.
    Box(Modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
        Text("No items left to save. Close this receipt to scan another.", color = palette.textMuted, style = TextStyles.body)
    }
}
