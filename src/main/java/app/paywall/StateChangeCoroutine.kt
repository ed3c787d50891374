/*
 * Once signed in, subscribes after a delay unless the selected plan is already pending.
 */
package app.paywall

suspend fun PaywallViewModel.stateChange() {
        when {
            !awaitSignedIn() -> {}
            pendingSubscribe == selectedPlanState.value -> {}
            else -> subscribeAfterDelay()
        }
    }
