/*
 * Suspend scope callback whose Boolean result comes from the owner's checkEligibility.
 */
package app.entitlement

import kotlinx.coroutines.CoroutineScope

class SyncAllLambda(private val owner: SyncManager) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(p1: CoroutineScope) = owner.checkEligibility()
}
