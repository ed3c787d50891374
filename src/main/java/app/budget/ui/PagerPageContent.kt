/*
 * Renders one page of the main pager: PagerPage wraps the content in PaperPagerPage with a
 * decorated full-size modifier and an offset lambda, and PagerPageContent picks the screen from
 * the page's Tab position. Tab switches go through TabSelectAction instances that share the
 * caller's scope, pagerState and navigator, while other callbacks only set logSelected or
 * settingsSelected to true.
 */
package app.budget.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.budget2.SpendingContent
import app.diary.ui.DiaryScreen
import app.ui2.AdvisorScreens
import app.ui2.NotebookButtons
import app.ui2.PaperPagerPage
import app.ui2.SettingsScreen
import app.ui2.pageDecoration
import app.ui2.pagePadding
import kotlinx.coroutines.CoroutineScope

@Composable
fun PagerPage(
    page: Int,
    navigator: PagerState,
    scope: CoroutineScope,
    pagerState: MutableIntState,
    logSelected: MutableState<Boolean>,
    settingsSelected: MutableState<Boolean>
) {
    // Distance of this page from the pager's current scroll position.
    val pageOffset = remember(navigator, page) {
        { (navigator.currentPage - page) + navigator.currentPageOffsetFraction }
    }
    // pageOffset is a lambda, so the offset is read from navigator each time PaperPagerPage calls
    // it; for example currentPage 2 with fraction 0.25 on page 3 gives -0.75.
    PaperPagerPage(
        pageOffset,
        Modifier.fillMaxSize().pagePadding().pageDecoration()
    ) {
        PagerPageContent(page, scope, pagerState, navigator, logSelected, settingsSelected)
    }
}

@Composable
private fun PagerPageContent(
    pageIndex: Int,
    scope: CoroutineScope,
    pagerState: MutableIntState,
    navigator: PagerState,
    logSelected: MutableState<Boolean>,
    settingsSelected: MutableState<Boolean>
) {
    // Indexing Tab.entries throws for a pageIndex outside it; for a valid index the ordinal equals
    // pageIndex, and any ordinal above 4 renders nothing.
    when (Tab.entries[pageIndex].ordinal) {
        0 -> SpendingContent(
            TabSelectAction(scope, pagerState, navigator, 0),
            { logSelected.value = true }
        )
        1 -> DiaryScreen(
            Modifier,
            { settingsSelected.value = true },
            TabSelectAction(scope, pagerState, navigator, 1)
        )
        2 -> {
            AdvisorScreens.AdvisorScreen({ settingsSelected.value = true })
        }
        // TabSelectAction treats 2 like 0, so this button selects Log.
        3 -> NotebookButtons(TabSelectAction(scope, pagerState, navigator, 2))
        4 -> SettingsScreen(
            { settingsSelected.value = true },
            { logSelected.value = true }
        )
    }
}
