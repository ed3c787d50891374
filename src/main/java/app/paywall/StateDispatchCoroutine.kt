/*
 * Does nothing for ProSubscribe; otherwise resets when awaitSignedIn is true, else subscribes for
 * ProMonthlyRefresh or MaxSubscribe and ignores other plans.
 */
package app.paywall

suspend fun PaywallViewModel.stateDispatch() {
        val mode = selectedPlanState.value
        when {
            mode == SubscriptionState.ProSubscribe -> return
            awaitSignedIn() -> reset()
            else -> when (selectedPlanState.value) {
                SubscriptionState.ProMonthlyRefresh -> subscribePro()
                SubscriptionState.MaxSubscribe -> subscribeMax()
                else -> return
            }
        }
    }
