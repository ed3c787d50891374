package app.budget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.budget.ui2.HistoryScreen
import app.budget2.SpendingContent
import app.diary.ui.DiaryScreen
import app.ui2.AdvisorScreen
import app.ui2.SettingsScreen

/**
 * One page of the shell: the screen of [tab], with the shell's navigation. The plan offer opens
 * from the Log, Advisor and Settings pages; Settings' intro replay opens the info sheet.
 */
@Composable
fun TabPage(tab: Tab, onShowOffer: () -> Unit, onShowInfo: () -> Unit, onSelectTab: (Tab) -> Unit) {
    when (tab) {
        Tab.Home -> SpendingContent({ onSelectTab(Tab.Log) }, { onSelectTab(Tab.Log) }, hiltViewModel())
        Tab.Log -> DiaryScreen(Modifier, onShowOffer, { onSelectTab(Tab.Settings) }, hiltViewModel())
        Tab.Advisor -> AdvisorScreen(onShowOffer, hiltViewModel())
        Tab.History -> HistoryScreen(hiltViewModel())
        Tab.Settings -> SettingsScreen(onShowOffer, onShowInfo, hiltViewModel())
    }
}
