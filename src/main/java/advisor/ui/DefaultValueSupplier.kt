/*
 * Each invocation creates a new state object: kind 0 (EMPTY_STRING) holds "", and any other kind
 * holds false.
 */
package advisor.ui

import androidx.compose.runtime.mutableStateOf

internal class DefaultValueSupplier private constructor(private val kind: Int) : Function0<Any> {
    companion object { val EMPTY_STRING = DefaultValueSupplier(0); val FALSE_VALUE = DefaultValueSupplier(1) }
    override fun invoke(): Any = when (kind) { 0 -> mutableStateOf(""); else -> mutableStateOf(false) }
}
