package app.entitlement

import app.advisor.Entitlement

/**
 * Returns [Entitlement.DEFAULT] when the snapshot is active at the current time and it was
 * never checked or last checked seven or more days ago; otherwise returns the snapshot.
 */
fun Any.SnapshotStalenessCheck(snapshot: Entitlement, checkedAtMillis: Long): Entitlement {
    val now = System.currentTimeMillis()
    // Inactive snapshots pass through unchanged; checkedAtMillis of zero or less means never
    // checked. Seven days is 604,800,000 ms.
    if (!snapshot.isActive(now) || checkedAtMillis > 0L && (now - checkedAtMillis) < 7L * 24 * 60 * 60 * 1000) {
        return snapshot
    }
    return Entitlement.DEFAULT
}
