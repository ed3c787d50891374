/*
 * Supplies a fresh Compose mutable state holding null, compared by structural equality, on each
 * call.
 */
package app.settings3

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

object EmptyStateProvider : Function0<Any?> {
    override fun invoke(): Any? = mutableStateOf(null, structuralEqualityPolicy())
}
