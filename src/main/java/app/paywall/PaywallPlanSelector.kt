/*
 * Handles a tap on a membership plan. It stores the new plan, plays haptic feedback and clears any
 * error, then moves the view model into the flow that the plan calls for.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.theme.AppHaptics
import app.theme.MembershipPlan

class PaywallPlanSelector(
    private val haptics: AppHaptics,
    private val viewModel: PaywallViewModel,
    private val selectedPlanState: MutableState<MembershipPlan>,
    private val billingStateHolder: State<SubscriptionState>,
    private val membershipState: State<Boolean>,
) : Function1<MembershipPlan, Unit> {
    override fun invoke(value: MembershipPlan) {
        // A tap on the plan already selected does nothing, not even haptics.
        if (value == selectedPlanState.value) return
        selectedPlanState.value = value
        haptics.performViewHaptic(4, 4)
        viewModel.clearError()
        // With SubscriptionState.None there is no flow to change, so only the selection is
        // updated.
        if (billingStateHolder.value == SubscriptionState.None) return
        if (membershipState.value) {
            viewModel.reset()
        } else {
            // Branches on the plan's ordinal: the first resets, the second starts a subscription
            // check and the third starts activation. Any other ordinal leaves the flow as it is.
            when (value.ordinal) {
                0 -> viewModel.reset()
                1 -> viewModel.startSubscriptionCheck()
                2 -> viewModel.startActivation()
            }
        }
    }

}
