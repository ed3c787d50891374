/*
 * Wraps many composable calls as one function object taking a composer and a changed int. Each
 * constructor fixes an opcode, and invoke casts target and capture to the types that opcode needs,
 * then makes that call. Most branches pass flags or 1 through U.d_2.Y as the last argument. If
 * target or capture does not match the opcode's casts, invoke throws ClassCastException.
 */
package app.ui.compose

import app.ui2.ActionRow
import app.ui2.DetailHeader
import app.ui2.HeaderWithCaption
import app.ui2.Row
import app.ui2.ViewHost
import app.ui2.goalCard
import app.ui2.sampleRow
import app.ui2.statementPage
import com.obrotec.app.data.model.Entry

// Shared composable lambda: opcode picks the body, flags is the captured int.
class ComposableCallLambda(
    val flags: Int,
    val opcode: Int,
    val target: Any?,
    val capture: Any?,
) : (U.p_2, Int) -> Unit {
    /**
     * Fixes opcode 1, the skippable B.U_2 call.
     */
    constructor(flags: Int, target: B.U_2, capture: Any?) : this(flags, 1, target, capture)
    /**
     * Fixes opcode 14; the trailing int is not used.
     */
    constructor(flags: Int, target: String, capture: g0.q_2, ignored: Int) : this(flags, 14, target, capture)
    /**
     * Takes the opcode from the caller, and the fourth int is not used; LazyItemProvider.e builds
     * its restart lambda through this constructor with opcode 0.
     */
    constructor(target: B.U_2, flags: Int, capture: Any?, ignored: Int, opcode: Int) : this(flags, opcode, target, capture)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: U.p_2, changed: Int) {
        when (opcode) {
            // Reruns LazyItemProvider.e with the stored index as flags and the label as capture,
            // so a restart recomposes the same item.
            0 -> (target as LazyItemProvider).e(flags, capture, composer, U.d_2.Y(1))

            1 -> {
                // Skip when nothing changed and the composer may skip.
                if ((changed and 3) == 2 && composer.E()) composer.S() else (target as B.U_2).e(flags, capture, composer, 0)
            }

            2 -> (target as C.w_2).e(flags, capture, composer, U.d_2.Y(1))
            3 -> G.T_2.b(target as K.M, capture as c0.b_2, composer, U.d_2.Y(flags or 1))
            4 -> Q.c1_2.a(target as N0.G_2, capture as c0.b_2, composer, U.d_2.Y(flags or 1))
            // Passes a copy of the array, so the callee cannot change the stored one.
            5 -> U.d_2.b((target as Array<U.m0_2<*>>).copyOf(), capture as c0.b_2, composer, U.d_2.Y(flags or 1))
            6 -> U.d_2.a(target as U.m0_2<*>, capture as (U.p_2, Int) -> Unit, composer, U.d_2.Y(flags or 1))
            7 -> (target as c0.b_2).b(capture, composer, U.d_2.Y(flags) or 1)
            8 -> ViewHost(target as g0.q_2, capture as c0.b_2, composer, U.d_2.Y(flags or 1))
            9 -> Row(target as Entry, capture as String, composer, U.d_2.Y(flags or 1))

            10 -> goalCard(
                target as () -> Unit,
                capture as () -> Unit,
                composer,
                U.d_2.Y(flags or 1)
            )

            11 -> statementPage(
                target as String,
                capture as io.sentry.android.replay.capture.n_2,
                composer,
                U.d_2.Y(flags or 1)
            )

            // Arguments go in a different order here: the flag value and composer come first, then
            // capture, then target.
            12 -> sampleRow(U.d_2.Y(flags or 1), composer, capture as g0.n_2, target as String)
            13 -> HeaderWithCaption(target as String, capture as String, composer, U.d_2.Y(flags or 1))
            // Here flags is the first argument rather than part of the flag word, which is fixed
            // at Y(1).
            14 -> DetailHeader(flags, target as String, capture as g0.q_2, composer, U.d_2.Y(1))
            15 -> (target as t.i0_2).a(capture, composer, U.d_2.Y(flags or 1))
            else -> ActionRow(target as g0.q_2, capture as (Any?) -> Unit, composer, U.d_2.Y(flags or 1))
        }
    }
}
