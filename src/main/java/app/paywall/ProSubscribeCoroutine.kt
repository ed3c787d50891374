/*
 * Starts Pro checkout through runGuarded unless loading; if awaitSignedIn is false, it selects
 * ProSubscribe and clears pendingSubscribe instead.
 */
package app.paywall

suspend fun PaywallViewModel.proSubscribe() {
        when {
            isLoadingState.value -> return
            !awaitSignedIn() -> {
                selectedPlanState.value = SubscriptionState.ProSubscribe
                pendingSubscribe = null
                return
            }

            else -> {}
        }
        runGuarded { checkoutPro() }
    }
