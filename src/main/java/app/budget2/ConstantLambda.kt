/*
 * Holds shared lambdas: a no-op, and a factory that returns a new int state starting at zero.
 */
package app.budget2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object ConstantLambda {
    val UnitInstance: () -> Unit = { }
    val ZeroInstance: () -> MutableIntState = { mutableIntStateOf(0) }
}
