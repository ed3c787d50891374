/*
 * Checks whether the signed-in user has an active entitlement, retrying with delays and allowing
 * only one retry run at a time. syncWithRetry holds the running flag and shares its outcome
 * through pendingJob, and callers that arrive meanwhile wait in cancelSync for that outcome.
 * Success clears the return-pending preference that scheduleDelayedSync reads.
 */
package app.entitlement

import app.preferences.AppPreferences
import app.receipt.SupabaseConfig
import signin.SessionManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield
import kotlinx.coroutines.CancellationException

class SyncManager(
    private val auth: SessionManager,
    private val entitlements: EntitlementRepository,
    private val preferences: Preferences,
    private val config: SupabaseConfig,
) : EntitlementSync {
    private val running = AtomicBoolean(false)
    private val pendingJob = AtomicReference<CompletableDeferred<Boolean>?>(null)

    // Waits for the sync already in progress to publish its result.
    suspend fun cancelSync(): Boolean {
        while (true) {
            val pending = pendingJob.get()
            // A completed deferred while running is still set belongs to the previous run, before
            // the new run has stored its own, so it is skipped; once idle, the last result is
            // returned.
            if (pending != null && !(pending.isCompleted && running.get())) return pending.await()
            if (!running.get()) {
                return false
            }
            yield()
        }
    }

    suspend fun checkEligibility(): Boolean {
        if (!config.isConfigured) return false
        return try {
            val token = auth.getCachedToken() ?: return false
            entitlements.refreshEntitlement(token)
            // If the token cache's first value is false after the refresh, the stored entitlement
            // is dropped.
            if (!auth.tokenCache.first()) {
                entitlements.clearStore()
                return false
            }
            entitlements.stateFlow.first().isActive(System.currentTimeMillis())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            false
        }
    }

    suspend fun syncWithRetry(
        action: (Boolean) -> Unit,
    ): Boolean {
        // A second caller starts no run; it takes the current run's result and passes it to
        // action.
        if (!running.compareAndSet(false, true)) {
            val wasCancelled = cancelSync()
            action(wasCancelled)
            return wasCancelled
        }
        val deferred = CompletableDeferred<Boolean>()
        pendingJob.set(deferred)
        var synced = false
        try {
            if (config.isConfigured) {
                for (i in RETRY_DELAYS) {
                    if (i > 0L) {
                        delay(i)
                    }
                    // A timed-out attempt counts as false. Worst case is 0+2+5+10 s of delays plus
                    // four 20 s attempts, 97 s in all.
                    synced = withTimeoutOrNull(SYNC_TIMEOUT_MS) { checkEligibility() } ?: false
                    if (synced) break
                }
            }
            if (synced) {
                runCatching { (preferences as AppPreferences).setPaypalReturnPending(false) }
            }
            action(synced)
            return synced
        } finally {
            // Completed even on failure or cancellation so waiters in cancelSync never hang, and
            // before running is cleared.
            deferred.complete(synced)
            running.set(false)
        }
    }

    suspend fun scheduleDelayedSync() {
        val pending = (preferences as AppPreferences).paypalReturnPending.first()
        // Runs at most one check, only while a return is pending, and discards its result.
        withTimeoutOrNull(30_000L) {
            if (pending) checkEligibility()
        }
    }

    private companion object {
        private val RETRY_DELAYS: List<Long> = listOf(0L, 2_000L, 5_000L, 10_000L)
        private const val SYNC_TIMEOUT_MS = 20_000L
    }
}
