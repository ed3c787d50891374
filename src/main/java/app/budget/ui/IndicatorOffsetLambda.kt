/*
 * Turns a fractional page position into a pixel x-offset: at density 2, 80.dp with a value of 1.5
 * gives 240 px.
 */
package app.budget.ui

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

internal fun indicatorOffset(weight: Dp, state: State<Float>): Density.() -> IntOffset = {
                IntOffset((weight.toPx() * state.value).toInt(), 0)
            }
