/*
 * Dispatches a view-model action chosen by kind: kind 0 launches restorePurchases in the view
 * model's scope, and any other kind calls reset at once.
 */
package app.paywall

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PaywallActionLambda(
    private val viewModel: PaywallViewModel,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.viewModelScope.launch {
                viewModel.restorePurchases()
            }
            else -> viewModel.reset()
        }
    }
}
