package app.budget2

import R5.F_2
import java.util.concurrent.CancellationException

internal suspend fun resumeSync(viewModel: BudgetViewModel) {
    val flow = viewModel.syncingFlow
    try {
        F_2.F()
        viewModel.entitlementSync.checkEligibility()
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (exception: Exception) {
        // A failed sync is ignored; the syncing flag is still cleared below.
    } finally {
        flow.m(null, false)
    }
}
