/*
 * Runs a billing action chosen by kind: kind 0 replaces the hint state with HintState(30). Any
 * other kind launches loadPlans in the view model's scope, unless loadingState already reports a
 * load in progress.
 */
package app.paywall

import androidx.lifecycle.viewModelScope
import app.budget.BillingViewModel
import app.budget.HintState
import kotlinx.coroutines.launch

class PaywallLoadAction(
    private val billingViewModel: BillingViewModel,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                billingViewModel.hintState.value = HintState(30)
            }
            else -> {
                if (billingViewModel.loadingState.value) return
                billingViewModel.viewModelScope.launch {
                    billingViewModel.loadPlans()
                }
            }
        }
    }
}
