/*
 * Returns at once for ProSubscribe; when signed in it resets, otherwise ProMonthlyRefresh
 * subscribes Pro, MaxSubscribe subscribes Max, other plans do nothing.
 */
package app.paywall

suspend fun PaywallViewModel.stateRefresh() {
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
