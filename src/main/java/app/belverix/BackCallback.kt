package app.belverix

import androidx.activity.BackEventCompat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base class for handlers of back events. Only callbacks whose [isEnabled] is set
 * are picked to receive them.
 */
abstract class BackCallback(
    var isEnabled: Boolean,
) {
    /**
     * Copy-on-write list, so iterating it stays valid even if callbacks are added or removed
     * meanwhile.
     */
    val callbacks: CopyOnWriteArrayList<BackCallback> = CopyOnWriteArrayList()
    var cancellable: (() -> Unit)? = null

    open fun enabledChanged() {}

    /**
     * Called for each progress of a user-initiated back event.
     */
    open fun handleBackProgressed(backEvent: BackEventCompat) {}

    /**
     * Called once a back event has started.
     */
    open fun handleBackStarted(backEvent: BackEventCompat) {}

    /**
     * Every callback must handle a completed back press.
     */
    abstract fun handleBackPressed()

}
