/*
 * invoke returns Any: Unit in modes 0, 1 and the fallback, and a Float in mode 2, so callers must
 * cast the result to match the mode they built.
 */
package advisor.ui

import S.o_2
import androidx.compose.runtime.FloatState
import app.press.TopBarState
import app.support.V2_2

// Small callbacks picked by mode: guarded click handlers, a clamped progress value and the top bar elevation update.
class CallbackAction(
    private val mode: Int,
    private val callback: Any,
    private val enabled: Boolean
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                if (enabled) (callback as () -> Unit).invoke()
                Unit
            }
            1 -> {
                // Mode 1 inverts the guard: the callback runs only while enabled is false.
                if (!enabled) (callback as () -> Unit).invoke()
                Unit
            }
            // When enabled, the progress is fixed at 0.75f and o_2 is not read.
            2 -> if (enabled) 0.75f else V2_2.b((callback as o_2).e(), 0f, 1f)
            else -> {
                // Values of 0.01 or less count as flat, so 0.005 leaves the bar unelevated.
                // Setting enabled suppresses elevation, and the result is written to the shared
                // TopBarState.
                val elevated = (callback as FloatState).floatValue > 0.01f && !enabled
                TopBarState.elevated.value = elevated
                Unit
            }
        }
    }
}
