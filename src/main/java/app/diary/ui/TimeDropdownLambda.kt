package app.diary.ui

import java.util.Locale
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.press.AppPalette
import app.lambdas.MenuTextLambda

@Composable
fun TimeDropdownLambda(
    onSelect: G.h,
    startHour: Int,
    endHour: Int,
    budget: AppPalette,
) {
    // Capped at 320.dp and scrollable, since each hour in the range adds one row.
    Column(Modifier.heightIn(max = 320.dp).verticalScroll(rememberScrollState())) {
        DropdownMenuItem(
            text = { MenuTextLambda(budget, 5).invoke(currentComposer, 0) },
            onClick = remember(onSelect) { U.p0_2(onSelect, 15) },
        )
        // One entry per whole hour in the inclusive range.
        for (hour in startHour..endHour) {
            // Locale.US keeps ASCII digits, e.g. hour 7 gives "07:00". If startHour exceeds
            // endHour, only the first item shows.
            val label = String.format(Locale.US, "%02d:00", hour)
            DropdownMenuItem(
                text = { B.P_2(budget, 19, label).invoke(currentComposer, 0) },
                onClick = remember(onSelect, hour) { K.p_2(hour, 2, onSelect) },
            )
        }
    }
}
