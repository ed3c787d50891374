/*
 * Three-argument function object that holds up to four captured values and a caseIndex, and runs
 * one of six composable bodies chosen by that index. Each case casts first to fourth to the types
 * it needs, so callers must construct it with values that match the index; the secondary
 * constructor fixes index 2. p2 is the Composer in every case, while p1 and p3 carry a modifier,
 * scope, content lambda or changed flags depending on the case. Several cases share one remember
 * pattern: read the slot, rebuild it when it is Composer.Empty or an input changed, then store it
 * back, so the order of rememberedValue calls must stay identical between compositions.
 */
package app.render

import F0.p1_2
import F0.q1_2
import G.D0_2
import G.X_2
import G.h
import G.h0_2
import G.i0_2
import Q.F0_2
import Q.G0
import Q.H0_2
import Q.X0_2
import Q.c1_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.advisor.BudgetPeriod
import app.advisor.RecoveryPlan
import app.budget.ui2.BudgetViewModel
import app.budget.FilterAction
import app.cards.CardContent
import app.entry.EntryType
import app.press.AppPalette
import app.press.AppShapes
import app.ui.AppTheme
import app.ui.Borders
import app.ui.Controls
import app.widget.SnapshotContent
import app.widget.WidgetSnapshot
import kotlin.jvm.internal.Lambda

/** Lambda dispatched on caseIndex; each case is the body of one former lambda. */
class FilterScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the card case: palette, plan, onClick and label fill first to fourth, and caseIndex
     * is fixed to 2, whose branch casts them back in that order.
     */
    constructor(palette: AppPalette, plan: RecoveryPlan, onClick: Function0<Any?>, label: String) :
        this(palette, plan, onClick, label, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any caseIndex other than 0, 1, 2, 4 and 5, including 3, falls through to the final else
        // branch.
        when (caseIndex) {
            0 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                // Case 0 returns either the incoming modifier with a draw function attached, or
                // the bare Modifier companion, which adds nothing.
                composer.startReplaceableGroup(-84507373)
                var remembered = composer.rememberedValue()
                val empty = Composer.Empty
                // The I.o_2 instance is created on first composition only and then reused, so its
                // identity stays stable for the changedInstance checks below.
                if (remembered === empty) {
                    remembered = I.o_2()
                    composer.updateRememberedValue(remembered)
                }
                val cursorAnimation = remembered as I.o_2
                val brush = first as n0.V_2
                // A brush color of 16L counts as unspecified.
                val brushSpecified = brush.a != 16L
                val result: Modifier
                // Drawing needs four things together: the boolean from the consumed composition
                // local, state.b(), N0.F_2.b on the selection, and a specified brush; if any one
                // fails, an empty branch is taken.
                if ((composer.consume(F0.y0_2.r) as p1_2 as q1_2).a()) {
                    val state = second as X_2
                    if (state.b()) {
                        val value = third as T0.x_2
                        val selection = value.b
                        if (N0.F_2.b(selection) && brushSpecified) {
                            composer.startReplaceableGroup(808320157)
                            val range = N0.F_2(selection)
                            val animationChanged = composer.changedInstance(cursorAnimation)
                            var effect = composer.rememberedValue()
                            // The effect is rebuilt only when cursorAnimation is a different
                            // instance, so one effect exists per I.o_2 object, and it is passed to
                            // U.d_2.f with value.a_2 and the range.
                            if (animationChanged || effect === empty) {
                                effect = h0_2(cursorAnimation, null)
                                composer.updateRememberedValue(effect)
                            }
                            U.d_2.f(value.a_2, range, effect as Function2<Any?, Any?, Any?>, composer)
                            val drawAnimationChanged = composer.changedInstance(cursorAnimation)
                            val offsetMapping = fourth as D0_2
                            // The draw lambda depends on five inputs; a change in cursorAnimation,
                            // offsetMapping, value, state or brush recreates it, and otherwise the
                            // stored lambda is reused.
                            val drawChanged = drawAnimationChanged or composer.changedInstance(offsetMapping) or
                                composer.changed(value) or composer.changedInstance(state) or composer.changed(brush)
                            var draw = composer.rememberedValue()
                            if (drawChanged || draw === empty) {
                                draw = i0_2(cursorAnimation, offsetMapping, value, state, brush, 0)
                                composer.updateRememberedValue(draw)
                            }
                            result = androidx.compose.ui.draw.a.c(modifier, draw as Function1<Any?, Any?>)
                            composer.endReplaceableGroup()
                        } else {
                            // All three fallback branches open an empty group with one shared key,
                            // so moving between them keeps the slot layout equal, while the
                            // drawing branch uses its own key.
                            composer.startReplaceableGroup(809534830)
                            composer.endReplaceableGroup()
                            result = Modifier
                        }
                    } else {
                        composer.startReplaceableGroup(809534830)
                        composer.endReplaceableGroup()
                        result = Modifier
                    }
                } else {
                    composer.startReplaceableGroup(809534830)
                    composer.endReplaceableGroup()
                    result = Modifier
                }
                composer.endReplaceableGroup()
                return result
            }
            1 -> {
                val content = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as Composer
                var changedFlags = (p3 as Number).toInt()
                // If the content argument's changed bits are unset, they are filled from
                // changedInstance: 4 when the lambda differs from last time, 2 when it is the
                // same.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if (composer.changedInstance(content)) 4 else 2)
                }
                // The body is skipped only when the flags report the content unchanged with no
                // forced recomposition and the composer allows skipping.
                if ((changedFlags and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val current = second as H0_2
                    val key = first as H0_2
                    // The item counts as visible only when the captured key equals the current
                    // H0_2 value; this uses equals, not identity.
                    val isVisible = key == current
                    // Timing example: visible with keys [a, null] leaves one non-null key, giving
                    // delay 0 and duration 150. Visible with [a, b] keeps delay 75 and duration
                    // 150. Hidden always uses delay 0 and duration 75.
                    var delay = 75
                    val duration = if (isVisible) 150 else 75
                    if (isVisible) {
                        val keys = third as ArrayList<*>
                        val nonNullKeys = ArrayList<Any>(keys.size)
                        val count = keys.size
                        for (index in 0 until count) {
                            val item = keys[index]
                            if (item != null) {
                                nonNullKeys.add(item)
                            }
                        }
                        if (nonNullKeys.size == 1) {
                            delay = 0
                        }
                    } else {
                        delay = 0
                    }
                    val opacityEasing = t.z_2.c
                    val opacitySpec = t.n0_2(duration, delay, opacityEasing)
                    val keyChanged = composer.changed(key)
                    val fadeState = fourth as Q.L
                    // The finish callback is rebuilt when the key changes or fadeState is a
                    // different instance, and it is also an input of the opacity effect, so a new
                    // callback produces a new opacity effect.
                    val finishChanged = keyChanged or composer.changedInstance(fadeState)
                    var finish = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (finishChanged || finish === empty) {
                        finish = C.i_2(key, 15, fadeState)
                        composer.updateRememberedValue(finish)
                    }
                    val onAnimationFinish = finish as Function0<Any?>
                    var opacityHolder = composer.rememberedValue()
                    // The opacity holder is seeded at 0.0 when visible and 1.0 when hidden, but
                    // only on first composition; a later change of isVisible does not reset it
                    // here and only rebuilds opacityEffect.
                    if (opacityHolder === empty) {
                        opacityHolder = t.d_2.a(if (!isVisible) 1.0f else 0.0f)
                        composer.updateRememberedValue(opacityHolder)
                    }
                    val opacity = opacityHolder as t.c_2
                    val opacityChanged = composer.changedInstance(opacity) or composer.changed(isVisible) or
                        composer.changedInstance(opacitySpec) or composer.changed(onAnimationFinish)
                    var opacityEffect = composer.rememberedValue()
                    if (opacityChanged || opacityEffect === empty) {
                        opacityEffect = F0_2(opacity, isVisible, opacitySpec, onAnimationFinish, null)
                        composer.updateRememberedValue(opacityEffect)
                    }
                    U.d_2.e(opacityEffect as Function2<Any?, Any?, Any?>, composer, isVisible)
                    val opacityValue = opacity.c
                    val scaleEasing = t.z_2.a
                    val scaleSpec = t.n0_2(duration, delay, scaleEasing)
                    var scaleHolder = composer.rememberedValue()
                    if (scaleHolder === empty) {
                        // Scale is seeded at 0.8 for a visible item and 1.0 for a hidden one, and
                        // like opacity it is seeded only once per slot.
                        scaleHolder = t.d_2.a(if (isVisible) 0.8f else 1.0f)
                        composer.updateRememberedValue(scaleHolder)
                    }
                    val scale = scaleHolder as t.c_2
                    val scaleChanged = composer.changedInstance(scale) or composer.changed(isVisible) or
                        composer.changedInstance(scaleSpec)
                    var scaleEffect = composer.rememberedValue()
                    if (scaleChanged || scaleEffect === empty) {
                        scaleEffect = G0(scale, isVisible, scaleSpec, null)
                        composer.updateRememberedValue(scaleEffect)
                    }
                    U.d_2.e(scaleEffect as Function2<Any?, Any?, Any?>, composer, isVisible)
                    val scaleValue = scale.c
                    // The current scale value goes into two argument positions and the opacity
                    // into a third, each read from the holder's q.value as a Number and converted
                    // to Float.
                    val layer = androidx.compose.ui.graphics.a.b(
                        Modifier, (scaleValue.q.value as Number).toFloat(),
                        (scaleValue.q.value as Number).toFloat(), (opacityValue.q.value as Number).toFloat(), 0.0f,
                        null, false, 131064,
                    )
                    // The semantics lambda depends only on key, so it is recreated exactly when
                    // the key changes.
                    val semanticsChanged = composer.changed(key)
                    var semantics = composer.rememberedValue()
                    if (semanticsChanged || semantics === empty) {
                        semantics = Q.D0_2(key, 0)
                        composer.updateRememberedValue(semantics)
                    }
                    val boxModifier = L0.l_2.a(layer, false, semantics as Function1<Any?, Any?>)
                    val measurePolicy = z.m_2.e(g0.b_2.p, false)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = g0.a.c(composer, boxModifier)
                    val factory = E0.j.b
                    // A new node is created when inserting and the existing one is reused
                    // otherwise. Then measurePolicy, locals and the materialized modifier are
                    // written through U.d_2.U, and e1.a.t receives the hash only when inserting or
                    // when the stored value differs.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    U.d_2.U(E0.j.f, composer, measurePolicy)
                    U.d_2.U(E0.j.e, composer, locals)
                    val setHash = E0.j.g
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        e1.a.t(hash, composer, hash, setHash)
                    }
                    U.d_2.U(E0.j.d, composer, materialized)
                    // Only the content's changed bits under mask 0xe are forwarded, and the
                    // content runs inside the node before endNode closes it.
                    content.invoke(composer, changedFlags and 0xe)
                    composer.endNode()
                }
                return Unit
            }
            2 -> {
                val composer = p2 as Composer
                // Case 2 draws a card with AppShapes.card, palette.surface and a border built from
                // palette.outline with factor 0.45. Its body is CardContent case 5, which receives
                // the captured plan, palette, onClick and label.
                val shape = AppShapes.card
                val palette = first as AppPalette
                val background = palette.surface
                val border = Borders.stroke(1, n0.u_2.c(0.45f, palette.outline))
                val modifier = androidx.compose.foundation.layout.d_2.c(Modifier, 1.0f)
                val label = fourth as String
                val plan = second as RecoveryPlan
                val onClick = third as Function0<Any?>
                X0_2.a(
                    modifier, shape, background, 0L, 0, 2, border,
                    c0.c_2.c(303555897, composer, CardContent(plan, palette, onClick, label, 5)), composer, 12804144,
                    8,
                )
                return Unit
            }
            4 -> {
                val inner = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as Composer
                val changedIn = (p3 as Number).toInt()
                // The inner lambda's changed bits are filled in as in case 1, but the skip test
                // uses mask 0x5b, so more flag bits must match before the body is skipped.
                val changedFlags =
                    if ((changedIn and 0xe) == 0) changedIn or (if (composer.changedInstance(inner)) 4 else 2) else changedIn
                if ((changedFlags and 0x5b) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val measurePolicy = z.m_2.e(g0.b_2.p, false)
                    val hash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = g0.a.c(composer, Modifier)
                    val factory = E0.j.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    U.d_2.U(E0.j.f, composer, measurePolicy)
                    U.d_2.U(E0.j.e, composer, locals)
                    val setHash = E0.j.g
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        e1.a.t(hash, composer, hash, setHash)
                    }
                    U.d_2.U(E0.j.d, composer, materialized)
                    // The placeholder sits in its own replaceable group, so the node's children
                    // keep a stable group structure whether or not the text call is emitted.
                    composer.startReplaceableGroup(-287347801)
                    // The placeholder is shown only while the text is empty.
                    if ((first as String).length == 0) {
                        val palette = second as AppPalette
                        val style = fourth as N0.G_2
                        // When shown, third supplies the text, fourth the style and
                        // palette.textSecondary the color. For example, a first of length 0 shows
                        // third, while a first of length 3 shows only inner.
                        c1_2.b(
                            third as String, null, palette.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, style,
                            composer, 0, 0, 65530,
                        )
                    }
                    composer.endReplaceableGroup()
                    // inner runs after the placeholder inside the same node, so both are children
                    // of that one node.
                    inner.invoke(composer, changedFlags and 0xe)
                    composer.endNode()
                }
                return Unit
            }
            5 -> {
                val composer = p2 as Composer
                // Case 5 shows the same snapshot twice through app.ui2.V_2.a: first with
                // secondStyle and thirdStyle via SnapshotContent case 0, then, after a gap of 16,
                // with fourthStyle and thirdStyle via case 1.
                val secondStyle = second as Z1.h
                val thirdStyle = third as Z1.h
                val snapshot = first as WidgetSnapshot
                app.ui2.V_2.a(
                    3072, 7, null, composer,
                    c0.c_2.c(-1753075369, composer, SnapshotContent(snapshot, secondStyle, thirdStyle, 0)),
                )
                val gap = Z1.c_2(16)
                m4.a0_2.a(V1.r_2(gap), composer, 0)
                val fourthStyle = fourth as Z1.h
                app.ui2.V_2.a(
                    3072, 7, null, composer,
                    c0.c_2.c(-1435549298, composer, SnapshotContent(snapshot, fourthStyle, thirdStyle, 1)),
                )
                return Unit
            }
            else -> {
                val scope = p1 as s.o_2
                val composer = p2 as Composer
                val changedIn = (p3 as Number).toInt()
                // If the scope's changed bits are unset, the 8 bit decides the comparison: clear
                // uses changed, set uses changedInstance, and the result sets 4 for different or 2
                // for same.
                val changedFlags = if ((changedIn and 6) == 0) {
                    changedIn or (if (if ((changedIn and 8) == 0) composer.changed(scope) else composer.changedInstance(scope)) 4 else 2)
                } else {
                    changedIn
                }
                if ((changedFlags and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val visibleList = first as e0.q_2
                    val listChanged = composer.changed(visibleList)
                    val targetState = second
                    val targetChanged = listChanged or composer.changedInstance(targetState)
                    val transitionScope = third as s.j
                    val anyChanged = targetChanged or composer.changedInstance(transitionScope)
                    var disposable = composer.rememberedValue()
                    val empty = Composer.Empty
                    // The disposable is rebuilt when the visible list, the target state or the
                    // transition scope changes, and it is handed to U.d_2.c together with scope.
                    if (anyChanged || disposable === empty) {
                        disposable = h(visibleList, targetState, transitionScope, 15)
                        composer.updateRememberedValue(disposable)
                    }
                    U.d_2.c(scope, disposable as Function1<Any?, Any?>, composer)
                    // Every composition that reaches this branch records scope.b under targetState
                    // in transitionScope.d, even when the remembered values are reused.
                    val sizeMap = transitionScope.d
                    sizeMap.i(targetState, (scope as s.p_2).b)
                    var contentScope = composer.rememberedValue()
                    // s.g_2 is built from the first scope seen in this slot and then reused.
                    // fourth renders it with targetState.
                    if (contentScope === empty) {
                        contentScope = s.g_2(scope)
                        composer.updateRememberedValue(contentScope)
                    }
                    (fourth as c0.b_2).m(contentScope as s.g_2, targetState, composer, 0)
                }
                return Unit
            }
        }
    }
}
