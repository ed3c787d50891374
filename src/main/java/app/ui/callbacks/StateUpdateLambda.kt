/*
 * Turns one argument into an update of a single captured MutableState, or into a value computed
 * from it, with the operation fixed by caseIndex. Most branches cast the argument and store it,
 * sometimes after copying or filtering it, and return Unit. Others use the stored value as a
 * callback or as a value to compare against. Three branches return something else: a
 * StateEffectResult holding the state, an AdView whose listener holds the state, or the float
 * produced by the function stored in the state.
 */
package app.ui.callbacks

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsConfiguration
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import consent.AdLoadListener
import effects.StateEffectResult
import layoutinfo.PositionInfo
import model.Necessity
import requests.RequestBuilder
import semantics.SemanticFlags
import kotlin.jvm.internal.Lambda

/**
 * Lambda that reads or updates a State value.
 * @param state State the selected operation works on.
 * @param caseIndex Picks the operation to do based on index.
 */
class StateUpdateLambda(
        val state: MutableState<Any?>,
        val caseIndex: Int
): Lambda<Any?>(1), (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        return when(caseIndex) {
            0 -> {
                val v = o as Configuration
                // Holding a separate object means later changes the caller makes to v do not show
                // up in the state.
                state.value = Configuration(v) // Copy of v
                return Unit
            }
            1 -> {
                // Ignores the argument and returns a new StateEffectResult built around the state.
                StateEffectResult(state, 5)
            }
            2 -> {
                val v = o as Offset
                // The state must hold an (Offset) -> Any? function; its result is discarded and
                // Unit is returned.
                val m = state.value as (Offset) -> Any?
                m.invoke(v)
                return Unit
            }
            3 -> {
                val v = o as Context
                val av = AdView(v)
                av.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
                av.setAdSize(AdSize.h)
                // The listener is built with the state, and the view is returned as soon as loadAd
                // has been called.
                av.setAdListener(AdLoadListener(state))
                val r = RequestBuilder(20)
                val req = AdRequest(r)
                av.loadAd(req)
                return av
            }
            // Cases 4 and 12 share this branch, and both store the result of value() from the
            // PositionInfo.
            4, 12 -> {
                val v = o as PositionInfo
                val w = v.value()
                state.value = w
                return Unit
            }
            5 -> {
                val v = o as String
                state.value = v
                return Unit
            }
            6 -> {
                val v = o as Boolean
                state.value = v
                return Unit
            }
            7 -> {
                val v = o as SemanticsConfiguration
                // Passes true only when the state equals Necessity.NEED; case 8 makes the same
                // test against WANT.
                SemanticFlags.setFlag(v, state.value == Necessity.NEED)
                return Unit
            }
            8 -> {
                val v = o as SemanticsConfiguration
                SemanticFlags.setFlag(v, state.value == Necessity.WANT)
                return Unit
            }
            9 -> {
                val v = o as String
                state.value = v
                return Unit
            }
            10 -> {
                val v = o as String
                val filtered = v.filter { it.isDigit() } // Remove non-number characters
                // For example, "12a3-45678" filters to "12345678" and is stored as "123456".
                state.value = filtered.take(6) // Keep at most six digits
                return Unit
            }
            11 -> {
                val v = o as Uri?
                if (v != null) {
                    state.value = v
                }
                return Unit
            }
            else -> {
                // Any caseIndex not listed above lands here; the state must hold a (Float) ->
                // Float function, whose result is returned instead of Unit.
                val v = (o as Number).toFloat()
                val m = state.value as (Float) -> Float
                val w = m.invoke(v)
                return w
            }
        }
    }
}
