package app.belverix

import android.window.OnBackInvokedCallback

/**
 * Adapts [action] to [OnBackInvokedCallback]: [kind] 0 takes a function, 1 a nullable
 * function and any other value a [Runnable].
 */
class BackInvokedAdapter(
    val action: Any?,
    val kind: Int,
) : OnBackInvokedCallback {
    @Suppress("UNCHECKED_CAST")
    override fun onBackInvoked() {
        when (kind) {
            // A mismatched action type fails only when invoked, not at construction.
            0 -> (action as () -> Any?).invoke()
            // Kind 1 accepts a null action and then does nothing.
            1 -> (action as (() -> Any?)?)?.invoke()
            else -> (action as Runnable).run()
        }
    }
}
