/*
 * Packs many unrelated zero-argument callbacks into one class. Each instance holds three untyped
 * slots and a kind number, and invoke dispatches on that number, casting each slot to whatever
 * that branch expects. Branches cover layout work (a bring-into-view rectangle, a child placement
 * pass, an outline, pending request handling), listener removal, Sentry replay cache tags, and UI
 * actions that reset MutableState values and pass blocks to R5.F_2.u. A slot whose type does not
 * match its kind is only detected when invoke runs, as a ClassCastException from the cast.
 */
package app.ui.compose

import A.G_2
import A.c_2
import A.i_2
import A.l_2

import B.Z_2
import B.s0_2

import E0.L

import F0.g1_2

import U.a0_2

import android.net.Uri
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.lifecycle.S_2

import com.obrotec.app.data.model.Entry

import app.advisor.ScanResult

import io.sentry.J2_2

import java.util.Date
import java.util.NoSuchElementException

import app.diary.ui.O0_2
import app.diary.ui.W_2
import app.diary.ui.b0_2
import app.diary.ui.t0_2
import app.diary.ui.PurchaseLogViewModel

import app.ui2.D6
import app.ui2.Y4_2
import app.ui2.s5_2

import app.paywall.f0_2

import app.settings3.M

import w.c1_2

/**
 * The meaning of first, second and third depends entirely on kind. Any kind other than 0 to 27
 * falls to the last branch.
 */
class ActionLambda
    (
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : () -> Any? {

    // Fixes kind at 2, so callers pass only the requester, its coordinator and a provider of the
    // local rectangle.
    constructor(
        requester: D.i_2,
        coordinator: NodeCoordinator,
        localRect: () -> Any?,
    ) : this(requester, coordinator, localRect, 2)

    // Fixes kind at 18 for the purchase-log confirm action.
    constructor(
        viewModel: PurchaseLogViewModel,
        onConfirm: () -> Any?,
        visible: MutableState<Boolean>,
    ) : this(viewModel, onConfirm, visible, 18)

    // Kinds 0, 1 and 2 return the result of the call they make, and kind 2 may return null. Every
    // other kind returns Unit.
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Reads the holder's value once and uses it both for the gate built from owner
                // state and for the call to l_2.
                val value = (first as U.C_2).value as i_2
                val owner = second as G_2
                val gate = s0_2((owner.d.e as Z_2).value as M5.d_2, value)
                return l_2(owner, value, third as c_2, gate)
            }
            // Both state values and the integer from the provider in third are read at call time,
            // so each invocation sees current values.
            1 -> { return C.v_2(
                (first as MutableState<*>).value as H5.g_2,
                (second as MutableState<*>).value as H5.c_2,
                ((third as () -> Any?).invoke() as Number).toInt(),
            ) }
            2 -> {
                val coordinator = second as NodeCoordinator
                val localRect = third as () -> Any?
                val requester = first as D.i_2
                // Stays null when K0 yields no rectangle, so callers must accept a null result.
                var result: Any? = null
                val rect = D.i_2.K0(requester, coordinator, localRect)
                if (rect != null) {
                    val node = requester.C
                    // When node.K compares as 0L under Z0.j.b, the node is treated as not yet
                    // placed, and an IllegalStateException is thrown instead of computing a
                    // rectangle.
                    if (Z0.j.b(node.K, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits negates the packed offset.
                    result = rect.j(node.O0(rect, node.K) xor -0x7fffffff80000000L)
                }
                return result
            }
            // Runs a child placement pass in stages. It records each child's previous w and resets
            // it, clears d on the child's lines, and places the children through the call on
            // second with the lookahead flag copied down. It then calls x0 on children that were
            // not placed again and copies d into e.
            3 -> {
                val passDelegate = first as E0.I_2
                val layoutDelegate = ui.layout.N
                layoutDelegate.j_2 = 0
                val children = layoutDelegate.a.w()
                val childCount = children.r
                if (childCount > 0) {
                    val content = children.p
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).N.s!!
                        child.v = child.w
                        child.w = Int.MAX_VALUE
                        // Only state 2 moves to 3, and other states are left as they are.
                        if (child.x == 2) {
                            child.x = 3
                        }
                    } while (++index < childCount)
                }
                val currentDelegate = ui.layout.N
                val currentChildren = currentDelegate.a.w()
                val currentCount = currentChildren.r
                if (currentCount > 0) {
                    val content = currentChildren.p
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).N.s!!
                        // Clears d on every child before placement. The last loop copies the value
                        // left after placement into e.
                        child.G.d = false
                    } while (++index < currentCount)
                }
                val lookahead = passDelegate.l().c0
                val ownerDelegate = third as L
                // Only when a lookahead is present is its w flag copied onto each child's R0
                // delegate. Children whose R0 is null are skipped.
                if (lookahead != null) {
                    val placing = lookahead.w
                    val nodes = ownerDelegate.a.`getChildren$ui_release`()
                    val size = nodes.size
                    for (index in 0 until size) {
                        val delegate = nodes[index].`getOuterCoordinator$ui_release`().R0()
                        if (delegate != null) {
                            delegate.w = placing
                        }
                    }
                }
                (second as E0.t_2).C0().f()
                // After the call on second, the same delegates have the flag set back to false, so
                // it holds only during that call.
                if (passDelegate.l().c0 != null) {
                    val nodes = ownerDelegate.a.`getChildren$ui_release`()
                    val size = nodes.size
                    for (index in 0 until size) {
                        val delegate = nodes[index].`getOuterCoordinator$ui_release`().R0()
                        if (delegate != null) {
                            delegate.w = false
                        }
                    }
                }
                val layoutNode = currentDelegate.a
                val placedChildren = layoutNode.w()
                val placedCount = placedChildren.r
                if (placedCount > 0) {
                    val content = placedChildren.p
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).N.s!!
                        val previousIndex = child.v
                        val placeIndex = child.w
                        // Example: a child with v 2 that was not placed keeps w at Int.MAX_VALUE,
                        // so x0 runs. A child that had v and w both at Int.MAX_VALUE is skipped.
                        if (previousIndex != placeIndex && placeIndex == Int.MAX_VALUE) {
                            child.x0()
                        }
                    } while (++index < placedCount)
                }
                val finalChildren = layoutNode.w()
                val finalCount = finalChildren.r
                if (finalCount > 0) {
                    val content = finalChildren.p
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).N.s!!
                        val lines = child.G
                        // Copies d, as left by this pass, into e for each child.
                        lines.e = lines.d
                    } while (++index < finalCount)
                }
                return Unit
            }
            4 -> {
                (first as NodeCoordinator).N0(
                    second as n0.r_2,
                    third as q0.b_2,
                )
                return Unit
            }
            // Undoes two registrations on the view: the attach-state listener in second, and the
            // listener in third held in the collection that l4.y_2.c returns for that view.
            5 -> {
                val view: View = first as F0.a
                view.removeOnAttachStateChangeListener(second as F0.D_2)
                val listener = third as g1_2
                l4.y_2.c(view).a.remove(listener)
                return Unit
            }
            6 -> {
                (first as q5.c_2).b(4, 4)
                (second as H5.c_2).invoke(third as String)
                return Unit
            }

            7 -> {
                (first as q5.c_2).b(4, 4)
                // The text is read before it is cleared, so the handler in second receives the
                // entered value.
                val text = third as MutableState<Any?>
                val value = text.value as String
                (second as i5.y_2).a(value)
                text.value = ""
                return Unit
            }
            // Kinds 8 to 14 each write one tag into the cache of the replay strategy in third, and
            // nothing is written when that cache is null. Values pass through toString, so a null
            // value is stored as the text "null".
            8 -> {
                val cache = (third as io.sentry.android.replay.capture.b_2).h_2
                cache?.h("replay.id", (second as io.sentry.protocol.w_2?).toString())
                return Unit
            }
            9 -> {
                val cache = (third as io.sentry.android.replay.capture.b_2).h_2
                cache?.h("segment.id", (second as Int?).toString())
                return Unit
            }
            10 -> {
                val cache = (third as io.sentry.android.replay.capture.b_2).h_2
                cache?.h("replay.type", (second as J2_2?).toString())
                return Unit
            }
            11 -> {
                val cache = (third as io.sentry.android.replay.capture.b_2).h_2
                cache?.h("replay.flushed", (second as Boolean?).toString())
                return Unit
            }
            // Writes the four config tags only when a config is present. Each write checks h_2 for
            // null again.
            12 -> {
                val config = second as io.sentry.android.replay.v_2?
                if (config != null) {
                    val strategy = third as io.sentry.android.replay.capture.b_2
                    strategy.h_2?.h("config.height", config.b.toString())
                    strategy.h_2?.h("config.width", config.a_2.toString())
                    strategy.h_2?.h("config.frame-rate", config.e.toString())
                    strategy.h_2?.h("config.bit-rate", config.f.toString())
                }
                return Unit
            }
            // Unlike the other tag kinds, a null date passes null itself rather than the text
            // "null". A present date is converted from its epoch milliseconds by s5_2.d.
            13 -> {
                val cache = (third as io.sentry.android.replay.capture.b_2).h_2
                if (cache != null) {
                    val date = second as Date?
                    cache.h(
                        "segment.timestamp",
                        date?.let { s5_2.d(it.time) }
                    )
                }
                return Unit
            }
            14 -> {
                val cache = (third as io.sentry.android.replay.capture.b_2).h_2
                cache?.h("replay.screen-at-start", (second as String?).toString())
                return Unit
            }
            // Clears the state in second before putting the entry from first into the state in
            // third.
            15 -> {
                (second as MutableState<Entry?>).value = null
                (third as MutableState<Entry?>).value = first as Entry
                return Unit
            }
            16 -> {
                // The E_2 block goes to R5.F_2.u only while the flag in second is false. With the
                // flag true, nothing happens.
                if (!(second as MutableState<Boolean>).value) {
                    val block = app.budget.ui2.E_2(third as a0_2, null)
                    R5.F_2.u(first as W5.e_2, null, 0, block, 3)
                }
                return Unit
            }
            17 -> {
                val value = (first as MutableState<Long?>).value
                // A null value leaves the text state unchanged, but W_2.e is called with true in
                // either case.
                if (value != null) {
                    val text = Y4_2.c(value)
                    (second as MutableState<String>).value = text
                }
                W_2.e(third as MutableState<Boolean>, true)
                return Unit
            }
            // Order matters here: the flag is cleared, then the b0_2 block is passed to R5.F_2.u
            // with the view model's S_2.h value, and only then is the callback in second called.
            18 -> {
                (third as MutableState<Boolean>).value = false
                val viewModel = first as PurchaseLogViewModel
                R5.F_2.u(S_2.h(viewModel), null, 0, b0_2(viewModel, null), 3)
                (second as () -> Any?).invoke()
                return Unit
            }
            19 -> {
                val viewModel = first as PurchaseLogViewModel
                // Passes the t0_2 block, then calls b(16, 6) on second and clears the flag in
                // third.
                R5.F_2.u(S_2.h(viewModel), null, 0, t0_2(viewModel, null), 3)
                (second as q5.c_2).b(16, 6)
                (third as MutableState<Boolean>).value = false
                return Unit
            }
            20 -> {
                (first as q5.c_2).b(4, 4)
                val items = second as e0.q_2<Any?>
                val size = items.size
                for (index in 0 until size) {
                    // Replaces every element, by index, with the result of W_2.a on that element
                    // and third. The list keeps its length and order.
                    items.set(index, app.diary.ui.W_2.a(items.get(index) as app.diary.ui.W_2, null, 0L, third as X4.a, 7))
                }
                return Unit
            }
            21 -> {
                // Passes the list from c().c on second, together with field b of the scan result,
                // to the function in first.
                val list = (second as e0.q_2<*>).c().c
                val value = (third as ScanResult).b
                (first as app.diary.ui.y_2).invoke(list, value)
                return Unit
            }
            22 -> {
                val block = O0_2(second as t.c_2, third as a0_2, null)
                R5.F_2.u(first as R5.D_2, null, 0, block, 3)
                return Unit
            }
            // Resets both states before calling g on first.
            23 -> {
                (second as MutableState<Boolean>).value = false
                (third as MutableState<Any?>).value = null
                (first as f0_2).g()
                return Unit
            }
            24 -> {
                val viewModel = first as M
                val uri = second as Uri
                // Passes the URI with the view model into the x_2 block, then clears the state in
                // third.
                R5.F_2.u(S_2.h(viewModel), null, 0, app.settings3.x_2(viewModel, uri, null), 3)
                (third as MutableState<Any?>).value = null
                return Unit
            }
            25 -> {
                // b(4, 4) runs only when D6.i reports true for the flag in second. third is set to
                // true in every case.
                if (D6.i(second as MutableState<Boolean>)) {
                    (first as q5.c_2).b(4, 4)
                }
                (third as MutableState<Boolean>).value = true
                return Unit
            }
            26 -> {
                (first as q5.c_2).b(17, 0)
                val viewModel = second as M
                R5.F_2.u(S_2.h(viewModel), null, 0, ui.layout.L(viewModel, null), 3)
                (third as MutableState<Boolean>).value = false
                return Unit
            }
            27 -> {
                val shape = (second as u.p_2).F
                val info = third as E0.F_2
                // Builds an outline from the shape, using the size from info.p.f(), the layout
                // direction and info. The outline is returned through the ObjectRef in first
                // rather than as the result.
                val outline = shape.g(info.p.f(), info.layoutDirection, info)
                (first as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = outline
                return Unit
            }
            else -> {
                // Handles requests from the end of node.G.p. While requests remain, it reads the
                // last request's bounds. If the bounds exist and M0 reports false, the loop stops.
                // Otherwise the request is removed and e(Unit) is called on its b, so null bounds
                // also complete the request.
                val node = first as w.k_2
                val requests = node.G
                while ((requests.p as W.d_2<*>).o()) {
                    val vector = requests.p as W.d_2<*>
                    if (vector.n()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val last = vector.r - 1
                    val bounds = (vector.p[last] as w.h).a.invoke() as m0.d_2?
                    if (bounds != null && !node.M0(bounds, node.K)) {
                        break
                    }
                    (vector.q(vector.r - 1) as w.h).b.e(Unit)
                }
                // J is cleared only when L0 returns bounds that pass M0. Null bounds leave J set.
                if (node.J) {
                    val bounds = node.L0()
                    if (bounds != null && node.M0(bounds, node.K)) {
                        node.J = false
                    }
                }
                // The offset that K0 computes from the node and third is stored in e of second.
                val offset = w.k_2.K0(node, third as w.d_2)
                (second as c1_2).e = offset
                return Unit
            }
        }
    }

}
