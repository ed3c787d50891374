package app.ui2

import compat.SdkIntHolder
import reflection.AddSuppressedHolder

/**
 * Adds [exception] to the suppressed exceptions of this throwable. Below SDK
 * level 19 the call goes through a cached reflective [java.lang.reflect.Method]
 * handle and is skipped when that handle is missing.
 */
internal inline fun Throwable.addSuppressedSafely(exception: Throwable) {
    // Self-suppression is skipped because addSuppressed rejects it.
    if (this !== exception) {
        val sdkInt = SdkIntHolder.value
        // An unknown SDK level takes the direct call.
        if (sdkInt != null && sdkInt < 19) {
            AddSuppressedHolder.method?.invoke(this, exception)
        } else {
            (this as java.lang.Throwable).addSuppressed(exception)
        }
    }
}
