/*
 * Single two-argument function object whose kind field picks the body, with p1 cast to Composer in
 * every branch and p2 unused. Kind 0 resolves a label inside a replaceable group and returns it.
 * Kinds 1 and 2 re-invoke t4_2.b and q5_2.e, and any other kind re-invokes r5_2.b, each returning
 * Unit.
 */
package app.render

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import app.support.t4_2
import app.ui2.q5_2
import app.ui2.r5_2

/** Lambda dispatched on kind: resolves a text menu label or restarts a composable. */
class ClipboardMenuLambda(
    val actionId: Int,
    val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                composer.startReplaceableGroup(-1451087197)
                // actionId 1 to 4 selects the platform cut, copy, paste and select-all strings.
                // For example, actionId 3 passes android.R.string.paste to J_2.a with the current
                // composer.
                val label = app.support.J_2.a(when(actionId) {
                            1 -> android.R.string.cut
                            2 -> android.R.string.copy
                            3 -> android.R.string.paste
                            4 -> android.R.string.selectAll
                            else -> throw NullPointerException()
                        }, composer)
                composer.endReplaceableGroup()
                return label
            }
            1 -> {
                // Here actionId doubles as the changed-flags value, and or 1 sets the lowest bit
                // before updateChangedFlags so the restarted call is treated as forced rather than
                // skippable.
                t4_2.b(updateChangedFlags(actionId or 1), p1 as Composer)
                return Unit
            }
            2 -> {
                q5_2.e(updateChangedFlags(actionId or 1), p1 as Composer)
                return Unit
            }
            else -> {
                r5_2.b(updateChangedFlags(actionId or 1), p1 as Composer)
                return Unit
            }
        }
    }
}
