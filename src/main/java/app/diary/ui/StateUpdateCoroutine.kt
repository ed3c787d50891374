package app.diary.ui

import app.diary.ui.PurchaseLogViewModel.Companion.todayDate
import app.preferences.budgetPeriod
import app.preferences.updateState
import app.ui2.formatCents
import app.ui2.rollOverQuota
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun PurchaseLogViewModel.updateState() {
    val current = preferences.budgetPeriod.first()
    val rolled = rollOverQuota(current, todayDate())
    // Grant three bonus logs while fewer than three ads have been watched.
    val adding = rolled.adsWatched < 3
    // For example, adsWatched 2 becomes 3 and bonusLogs rises by 3; at 3 the rolled state is kept
    // as is.
    val newState = if (adding) {
        rolled.copy(
            carriedLogs = 0,
            bonusLogs   = rolled.bonusLogs + 3,
            adsWatched  = rolled.adsWatched + 1,
        )
    } else rolled
    preferences.updateState(newState)
    resultState.value = IdleResult
    // Take the entry that was held back by the quota and clear it.
    val pending = pendingQuota.value
    // Cleared before the early return so a held entry is replayed at most once.
    pendingQuota.value = null
    if (pending == null) return
    // Restore its fields and save it once the new quota state has arrived.
    itemDraft.value         = pending.item
    costDraft.value         = formatCents(pending.costCents)
    selectedType.value      = pending.type
    // Waits up to two seconds for budgetState to reflect the update; save still runs on timeout.
    withTimeoutOrNull(2_000) { collectState(newState) }
    save()
}
