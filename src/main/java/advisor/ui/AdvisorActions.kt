package advisor.ui

import androidx.compose.runtime.Composable
import app.ui2.AdvisorIntro
import app.ui2.LoadingState

/** What the empty conversation can do: a picked suggestion is asked at once. */
internal class AdvisorActions(val onPick: (String) -> Unit)

/** The loading row shown while the advisor is answering. */
@Composable
internal fun ThinkingRow() = LoadingState()

/** The empty conversation: the intro with its suggestions. */
@Composable
internal fun AdvisorEmptyState(actions: AdvisorActions) = AdvisorIntro(onPick = actions.onPick)
