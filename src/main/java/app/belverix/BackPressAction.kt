package app.belverix

/**
 * Forwards a back action to the dispatcher: [kind] 1 cancels the back event,
 * any other value completes it.
 */
class BackPressAction(
    val dispatcher: androidx.activity.OnBackPressedDispatcher,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 and every value other than 1 both complete the back event.
            0 -> dispatcher.onBackPressed()
            1 -> dispatcher.dispatchOnBackCancelled()
            else -> dispatcher.onBackPressed()
        }
    }
}
