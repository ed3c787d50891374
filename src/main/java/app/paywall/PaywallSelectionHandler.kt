/*
 * Handles taps on the billing-period selector (kind 0) or the payment-provider selector (kind 1).
 * Each receives its value as Any? and casts it. Both ignore a repeat of the shown selection, give
 * haptic feedback and then update the view model's own state. An annual period is kept only where
 * isSignedIn holds for the chosen provider.
 */
package app.paywall

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.billing.BillingPeriod
import app.billing.PaymentProvider
import app.theme.AppHaptics
import kotlinx.coroutines.launch

class PaywallSelectionHandler(
    private val haptics: AppHaptics,
    private val viewModel: PaywallViewModel,
    private val selectionState: State<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val cycle = value as BillingPeriod
                if (cycle == selectionState.value) return
                haptics.performViewHaptic(4, 4)
                val cycleState = viewModel.cycleState
                // The view model's cycle may differ from the shown selection. If it already equals
                // the tapped period, nothing more changes, although the haptic has already played.
                if (cycle == cycleState.value) return
                // Annual requires isSignedIn for the current provider. For example, tapping ANNUAL
                // while that is false leaves the period and the error as they were.
                if (cycle != BillingPeriod.ANNUAL || viewModel.isSignedIn(viewModel.selectedPlanState.value)) {
                    cycleState.value = cycle
                    viewModel.clearError()
                }
            }
            else -> {
                val plan = value as PaymentProvider
                if (plan == selectionState.value) return
                haptics.performViewHaptic(4, 4)
                val planState = viewModel.selectedPlanState
                if (plan == planState.value) return
                planState.value = plan
                // Switching to a provider without sign-in drops an annual period back to monthly,
                // which keeps the rule from the period branch.
                if (!viewModel.isSignedIn(plan) && viewModel.cycleState.value == BillingPeriod.ANNUAL) {
                    viewModel.cycleState.value = BillingPeriod.MONTHLY
                }
                viewModel.clearError()
                // selectPlan is launched only after the provider, cycle and error state have been
                // updated.
                viewModel.viewModelScope.launch {
                    viewModel.selectPlan()
                }
            }
        }
    }

}
