/*
 * Starts Max checkout through runGuarded unless loading; if awaitSignedIn is false, it selects
 * MaxSubscribe and clears pendingSubscribe instead.
 */
package app.paywall

suspend fun PaywallViewModel.maxSubscribe() {
        when {
            isLoadingState.value -> return
            !awaitSignedIn() -> {
                selectedPlanState.value = SubscriptionState.MaxSubscribe
                pendingSubscribe = null
                return
            }

            else -> {}
        }
        runGuarded { checkoutMax() }
    }
