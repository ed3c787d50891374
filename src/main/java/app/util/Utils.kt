/*
 * Wrappers and extensions: a composable that reorders its arguments for another call, a fallback
 * on a non-positive count, a proxy factory, and an order-keeping set builder.
 */
package app.util

import androidx.compose.runtime.Composable
import u5.v_2
import u5.x_2
import v5.f_2
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Collections

@Composable
fun styledPanel(owner: C.c_2, modifier: g0.q_2, insets: z.V_2 = z.V_2(0f, 0f, 0f, 0f), shape: C.l_2 = C.l_2.a, elevation: Float = 0f, background: g0.h = g0.b_2.z, state: x.i_2, visible: Boolean, border: x0.a, clip: x.n_2 = x.n_2.a, content: c0.b_2): Unit {
    return Y3.h.a(modifier, owner, insets, state, visible, elevation, shape, border, background, clip, content)
}

fun f_2.ifNonEmpty(): f_2 {
    val items = p
    // The count in x is read after b() runs, and a count of zero or less yields f_2.q instead of
    // the receiver.
    items.b()
    return if (items.x > 0) this else f_2.q
}

fun <T> java.lang.Class<T>.newProxy(handler: InvocationHandler?): T? {
    // the proxy is defined in the class loader that loaded this file's classes
    return if (handler == null) null
           else (cast(Proxy.newProxyInstance(object {}.javaClass.classLoader, arrayOf(this), handler)))
}

/**
 * Two or more arguments go into a LinkedHashSet, so duplicates collapse to their first position;
 * for example (a, b, a) yields [a, b].
 */
fun <T> toLinkedSet(vararg js: T): Set<T> {
    return when {
        js.isEmpty() -> v_2.p
        js.size == 1 -> Collections.singleton(js.first())
        else -> js.fold(LinkedHashSet<T>(x_2.b(js.size))) { linkedSet, j -> linkedSet.add(j); linkedSet }
    }
}
