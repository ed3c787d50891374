package app.belverix

/**
 * Forwards a back event to the callback in charge: [kind] 0 starts a new back event,
 * any other value reports its progress.
 */
class BackEventHandler(
    val dispatcher: BackDispatcher,
    val kind: Int,
) : (BackEvent) -> Unit {
    override fun invoke(event: BackEvent) {
        when (kind) {
            0 -> {
                // The last enabled callback wins, so later additions take precedence.
                val target = dispatcher.callbacks.lastOrNull { it.isEnabled }
                // A new start cancels any event still in progress before the new target is stored.
                if (dispatcher.inProgressCallback != null) {
                    dispatcher.onBackCancelled()
                }
                dispatcher.inProgressCallback = target
                target?.handleBackStarted(event)
            }
            else -> {
                // Progress goes to the callback that got the start, else the last enabled one.
                val target = dispatcher.inProgressCallback
                    ?: dispatcher.callbacks.lastOrNull { it.isEnabled }
                target?.handleBackProgressed(event)
            }
        }
    }
}
