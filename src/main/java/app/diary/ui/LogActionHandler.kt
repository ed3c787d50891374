/*
 * Maps each LogAction onto PurchaseLogViewModel state: most actions only clear the status, the
 * review actions settle the pending confirmation, and the quota and ad actions work through the
 * view model's own state and scope.
 */
package app.diary.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun LogActionHandler(
    vm: PurchaseLogViewModel,
    action: LogAction,
) {
    when (action) {
        LogAction.Scan -> vm.clearStatus()
        LogAction.ManualLog, LogAction.Stop, LogAction.Retry, LogAction.Review -> vm.clearStatus()
        LogAction.ApplyReview -> {
            val pending = vm.pendingConfirm.value ?: return
            val name = vm.itemDraft.value.trim()
            val type = vm.selectedType.value
            // Cleared before the check below, so a blank name or a missing type drops the review
            // without committing anything.
            vm.pendingConfirm.value = null
            if (name.isNotEmpty() && type != null) vm.commitEntry(name, pending, type, System.currentTimeMillis())
        }
        LogAction.CancelReview -> vm.pendingConfirm.value = null
        LogAction.WatchRewardedAd -> vm.viewModelScope.launch { vm.showRewardedAd() }
        LogAction.DismissQuotaGate -> {
            vm.pendingQuota.value = null
            vm.itemSuggestions.value = LogKeyboardState.Hidden
            vm.quotaGate.dismiss()
        }
    }
}
