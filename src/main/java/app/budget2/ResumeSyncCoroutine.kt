package app.budget2

import kotlinx.coroutines.yield
import java.util.concurrent.CancellationException

internal suspend fun resumeSync(viewModel: BudgetViewModel) {
    val flow = viewModel.syncingFlow
    try {
        yield()
        viewModel.entitlementSync.checkEligibility()
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (exception: Exception) {
        // A failed sync is ignored; the syncing flag is still cleared below.
    } finally {
        flow.value = false
    }
}
