/*
 * Suspend scope callback: with forceRefresh it runs syncWithRetry with a no-op callback, otherwise
 * checkEligibility.
 */
package app.entitlement

import kotlinx.coroutines.CoroutineScope

class ForceSyncLambda(private val forceRefresh: Boolean, private val owner: SyncManager) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(p1: CoroutineScope) = if (forceRefresh) owner.syncWithRetry(BooleanConsumer) else owner.checkEligibility()
}
