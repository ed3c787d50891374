package app.paywall

import app.billing.FailureResult

suspend fun PaywallViewModel.openPaymentPage() {
        try {
            payPalReturn.clearAll()
        } catch (_: Throwable) {
            // A failure here is ignored; the error below is shown either way.
        }
        // Checkout state goes back to Idle so the page can be retried.
        checkoutState.value = SyncState.Idle
        errorState.value = FailureResult(
            "Couldn't open the payment page. Please try again.",
        )
    }
