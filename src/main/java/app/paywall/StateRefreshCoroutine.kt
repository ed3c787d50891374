package app.paywall

suspend fun PaywallViewModel.stateRefresh() {
        val mode = selectedPlanState.value
        when {
            mode == SubscriptionState.ProSubscribe -> return
            awaitSignedIn() -> reset()
            else -> when (selectedPlanState.value) {
                SubscriptionState.ProMonthlyRefresh -> startSubscriptionCheck()
                SubscriptionState.MaxSubscribe -> startActivation()
                else -> return
            }
        }
    }
