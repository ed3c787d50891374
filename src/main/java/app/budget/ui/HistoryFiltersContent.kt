/*
 * Draws one of four composable bodies picked by kind, reading its inputs from five untyped fields.
 * Kind 0 hosts a pager whose user scrolling depends on a lock state and on a remembered gesture
 * state. Kind 1 places a button per preset label, kind 3 shows the active selection with Change
 * and Turn off actions, and any other kind shows the scan review header with Need and Want
 * buttons. Each layout is bracketed between composer.d0() and composer.q(true), and an inner row's
 * pair closes before its enclosing column's.
 */
package app.budget.ui

import F0.y0_2
import G.A0_2
import G.j0_2
import Q.R0_2
import Q.X0_2
import Q.c1_2
import Q.q0_2
import U.U0_2
import U.X_2
import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui.compose.StateToggleAction
import app.advisor.ScanResult
import app.budget.ActiveSelection
import app.advisor.BudgetPeriod
import app.budget.Presets
import app.budget.ui2.BudgetViewModel
import app.diary.EntryType
import app.presets.PresetUiState
import app.presets.PresetViewModel
import app.press.AnimationSpecs
import app.press.AppPalette
import app.press.AppShapes
import app.press.ClickHandler
import app.press.PaletteLocal
import app.press.TextStyles
import app.ui2.ComponentsKt
import app.ui2.G7
import app.ui2.P5_2
import app.ui2.f7
import s.m0_2
import z.V_2
import z.a0_2

/**
 * A single body serves four kinds of content, chosen by kind (the filter card, kind 2, is
 * HistoryFiltersCard in HistoryFilters.kt). Each kind casts the five fields to
 * different types, so a caller passing the wrong types gets a ClassCastException at composition,
 * not at construction.
 */
class HistoryFiltersContent(
	val third: Any?,
	val first: Any?,
	val second: Any?,
	val fourth: Any?,
	val fifth: Any?,
	val kind: Int,
) : kotlin.jvm.internal.k_2<Any?>(3), H5.f_2<Any?, Any?, Any?, Any?> {

	/**
	 * Takes kind first and types first and second as X_2, then forwards to the primary
	 * constructor, which lists third first; the stored fields keep their names.
	 */
	constructor(kind: Int, first: X_2<*>, second: X_2<*>, third: Any?, fourth: Any?, fifth: Any?) :
		this(third, first, second, fourth, fifth, kind)

	/**
	 * Returns Unit for every kind. Any kind other than 0, 1 and 3 falls to the scan review branch.
	 */
	override fun f(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
		// empty is compared by identity against stored values below; finding it forces the fling
		// and gesture state to be built.
		val empty = U.l_2.a
		val modifier = g0.n_2.a
		when (kind) {
			0 -> {
				val innerPadding = receiver as V_2
				val composer = composerArg as U.p_2
				val changed = (changedArg as Number).toInt()
				// The caller's changed bits are kept if any of the 0xe bits is set; otherwise bit
				// 4 or bit 2 is added from composer.f(innerPadding), so changed = 0 gives dirty =
				// 4 or 2.
				val dirty = if ((changed and 0xe) == 0) changed or (if (composer.f(innerPadding)) 4 else 2) else changed
				// The body is skipped only when dirty masked by 0x5b is exactly 18 and
				// composer.E() is true: dirty = 18 qualifies, while dirty = 4 masks to 0 and
				// draws.
				if ((dirty and 0x5b) == 18 && composer.E()) {
					composer.S()
				} else {
					var animationSpec: t.l_2 = AnimationSpecs.snapSpec()
					val pagerState = third as C.c_2
					val snapPosition = C.C_2()
					val decaySpec = m0_2.a(composer)
					if ((8 and 0x16) != 0) {
						animationSpec = t.d_2.p(0.0f, 400.0f, 1f, 1)
					}
					val density = composer.k(y0_2.f) as Z0.b_2
					val layoutDirection = composer.k(y0_2.l) as Z0.k_2
					val inputsChanged = ((0 and 0xe xor 6) > 4 && composer.f(pagerState) || (0 and 6) == 4) or
						composer.f(decaySpec) or composer.f(animationSpec) or
						((0 and 0x70 xor 0x30) > 32 && composer.f(snapPosition) || (0 and 0x30) == 32) or
						composer.f(density) or composer.f(layoutDirection)
					var rememberedFling = h4.N()
					// The fling behaviour is rebuilt from the pager, its snap layout and position,
					// the decay spec and the animation spec only when an input changed or the
					// stored value is empty; otherwise the stored one is reused.
					if (inputsChanged || rememberedFling === empty) {
						val snapLayout = C.o_2(pagerState, 0, layoutDirection)
						val snapProvider = p3.a(pagerState, snapLayout, snapPosition)
						val fling = x.i_2(snapProvider, decaySpec, animationSpec)
						composer.j0(fling)
						rememberedFling = fling
					}
					val flingBehavior = rememberedFling as x.i_2
					composer.Z(-105686776)
					composer.Z(-662048786)
					val pagerChanged = composer.f(pagerState)
					var rememberedGesture = h4.N()
					// A new PagerGestureState is made only when the pager state changes or nothing
					// is stored, so the same instance is reused while the pager stays the same.
					if (pagerChanged || rememberedGesture === empty) {
						rememberedGesture = PagerGestureState()
						composer.j0(rememberedGesture)
					}
					val gestureState = rememberedGesture as PagerGestureState
					composer.q(false)
					composer.q(false)
					val scrollAllowed = gestureState.scrollEnabled.value as Boolean
					val lockState = first as X_2<*>
					// Scrolling needs both an unlocked lockState and the gesture state's
					// permission: lock false with scrollEnabled true allows it, and any other mix
					// blocks it.
					val userScrollEnabled = !(lockState.value as Boolean) && scrollAllowed
					val pagerModifier = P5_2.b(
						androidx.compose.foundation.layout.c_2.f(modifier, innerPadding)
							.j(androidx.compose.foundation.layout.d_2.c)
					)
					val scope = fourth as W5.e_2
					val pageState = second as X_2<*>
					val pageExtra = fifth as U.b0_2
					// Each page receives the same lockState that gates scrolling above, along with
					// the pager, scope, extra value and page state.
					val pageContent = c0.c_2.c(-132148755, composer, PagerPageContent(pagerState, scope, pageExtra, pageState, lockState))
					c6.b_2.a(
						pagerState, pagerModifier, null, null, 0.0f, null, flingBehavior, userScrollEnabled,
						gestureState.scrollConnection, null, pageContent, composer, 24576
					)
				}
			}
			1 -> {
				receiver as s.o_2
				val composer = composerArg as U.p_2
				(changedArg as Number).toInt()
				val columnModifier = D2.I_2.c(androidx.compose.foundation.layout.d_2.c(modifier, 1.0f), D2.I_2.d(composer))
				val measurePolicy = a0_2.b(z.i_2.g(4f), g0.b_2.y, composer, 6)
				val compoundKey = composer.P
				val localMap = composer.m()
				val materialized = g0.a.c(composer, columnModifier)
				val factory = E0.j.b
				composer.d0()
				if (composer.O) {
					composer.l(factory)
				} else {
					composer.m0()
				}
				U.d_2.U(E0.j.f, composer, measurePolicy)
				U.d_2.U(E0.j.e, composer, localMap)
				val setCompoundKey = E0.j.g
				if (composer.O || h4.N() != compoundKey) {
					e1.a.t(compoundKey, composer, compoundKey, setCompoundKey)
				}
				U.d_2.U(E0.j.d, composer, materialized)
				composer.Z(384470335)
				// Every preset label gets a button, and all of them are enabled or disabled
				// together, since enabled reads only the busy flag of the PresetUiState in first.
				for (label in Presets.labels as List<String>) {
					val enabled = !((first as X_2<*>).value as PresetUiState).busy
					val colors = Q.r_2.d((third as AppPalette).secondaryText, composer)
					val presetViewModel = fifth as PresetViewModel
					val clickHandler = fourth as ClickHandler
					val selectedState = second as X_2<*>
					// Each click action is built from its own label plus the shared handler, view
					// model and selectedState.
					q0_2.h(
						E2.A_2(clickHandler, label, presetViewModel, selectedState), null, enabled, null, colors, null,
						c0.c_2.c(668185230, composer, R0_2(label, 1)), composer, 805306368, 490
					)
				}
				composer.q(false)
				composer.q(true)
			}
			3 -> {
				receiver as s.o_2
				val composer = composerArg as U.p_2
				(changedArg as Number).toInt()
				// A non-null third wins, and only when it is null is the selection read from the
				// state in first; if both are null, nothing is drawn for this kind.
				var selection = third as ActiveSelection?
				if (selection == null) {
					selection = (first as X_2<*>).value as ActiveSelection?
				}
				if (selection != null) {
					val measurePolicy = z.q_2.a(z.i_2.c, g0.b_2.B, composer, 0)
					val compoundKey = composer.P
					val localMap = composer.m()
					val materialized = g0.a.c(composer, modifier)
					val factory = E0.j.b
					composer.d0()
					if (composer.O) {
						composer.l(factory)
					} else {
						composer.m0()
					}
					val setMeasurePolicy = E0.j.f
					U.d_2.U(setMeasurePolicy, composer, measurePolicy)
					val setLocalMap = E0.j.e
					U.d_2.U(setLocalMap, composer, localMap)
					val setCompoundKey = E0.j.g
					if (composer.O || h4.N() != compoundKey) {
						e1.a.t(compoundKey, composer, compoundKey, setCompoundKey)
					}
					val setModifier = E0.j.d
					U.d_2.U(setModifier, composer, materialized)
					ComponentsKt.SelectionSummary(selection, second as String, null, composer, 0)
					val rowModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
					val rowPolicy = a0_2.b(z.i_2.b, g0.b_2.z, composer, 54)
					val rowKey = composer.P
					val rowLocalMap = composer.m()
					val rowMaterialized = g0.a.c(composer, rowModifier)
					composer.d0()
					if (composer.O) {
						composer.l(factory)
					} else {
						composer.m0()
					}
					U.d_2.U(setMeasurePolicy, composer, rowPolicy)
					U.d_2.U(setLocalMap, composer, rowLocalMap)
					if (composer.O || h4.N() != rowKey) {
						e1.a.t(rowKey, composer, rowKey, setCompoundKey)
					}
					U.d_2.U(setModifier, composer, rowMaterialized)
					ComponentsKt.ActionButton("Change", fourth as H5.a<*>, null, false, false, composer, 6, 28)
					ComponentsKt.ActionButton("Turn off", fifth as StateToggleAction, null, false, true, composer, 24582, 12)
					// The first q(true) closes the action row and the second, after the spacer
					// call, closes the column; dropping or swapping either leaves the brackets
					// unbalanced.
					composer.q(true)
					z.b_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifier, 4f))
					composer.q(true)
				}
			}
			else -> {
				receiver as A.c_2
				val composer = composerArg as U.p_2
				val changed = (changedArg as Number).toInt()
				// Here the mask is 0x51 and the trigger is 16: changed = 16 skips when
				// composer.E() is true, while changed = 17 masks to 17 and draws.
				if ((changed and 0x51) == 16 && composer.E()) {
					composer.S()
				} else {
					val spacing = 8f
					val measurePolicy = z.q_2.a(z.i_2.g(spacing), g0.b_2.B, composer, 6)
					val compoundKey = composer.P
					val localMap = composer.m()
					val materialized = g0.a.c(composer, modifier)
					val factory = E0.j.b
					composer.d0()
					if (composer.O) {
						composer.l(factory)
					} else {
						composer.m0()
					}
					val setMeasurePolicy = E0.j.f
					U.d_2.U(setMeasurePolicy, composer, measurePolicy)
					val setLocalMap = E0.j.e
					U.d_2.U(setLocalMap, composer, localMap)
					val setCompoundKey = E0.j.g
					if (composer.O || h4.N() != compoundKey) {
						e1.a.t(compoundKey, composer, compoundKey, setCompoundKey)
					}
					val setModifier = E0.j.d
					U.d_2.U(setModifier, composer, materialized)
					val titleStyle = TextStyles.title
					val palette = third as AppPalette
					val titleColor = palette.primaryText
					c1_2.b(first as String, null, titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530)
					// The AI note is prepended only when the scan result reports parsedWithAi; the
					// review instruction is the same either way.
					val hint = if ((second as ScanResult).parsedWithAi) "Parsed with AI. Review names and amounts, then choose Need or Want."
					else "Review names and amounts, then choose Need or Want."
					val bodyStyle = TextStyles.body
					c1_2.b(hint, null, palette.secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530)
					val rowModifier = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
					val rowPolicy = a0_2.b(z.i_2.g(spacing), g0.b_2.y, composer, 6)
					val rowKey = composer.P
					val rowLocalMap = composer.m()
					val rowMaterialized = g0.a.c(composer, rowModifier)
					composer.d0()
					if (composer.O) {
						composer.l(factory)
					} else {
						composer.m0()
					}
					U.d_2.U(setMeasurePolicy, composer, rowPolicy)
					U.d_2.U(setLocalMap, composer, rowLocalMap)
					if (composer.O || h4.N() != rowKey) {
						e1.a.t(rowKey, composer, rowKey, setCompoundKey)
					}
					U.d_2.U(setModifier, composer, rowMaterialized)
					composer.Z(-1021116864)
					// There are two buttons, NEED then WANT, each taking its accent from the
					// palette by type. Both are disabled whenever the entries collection in fourth
					// is empty.
					for (type in listOf(EntryType.NEED, EntryType.WANT)) {
						val accent = if (type == EntryType.NEED) palette.needAccent else palette.wantAccent
						val entries = fourth as e0.q_2<*>
						val enabled = !entries.isEmpty()
						val shape = AppShapes.button
						val transparent = n0.u_2.g
						val defaults = composer.k(Q.A_2.a) as Q.y_2
						var baseColors = defaults.L
						// The base colour set is built once and cached in defaults.L, so the first
						// button builds it and the second button reuses it.
						if (baseColors == null) {
							val clear = n0.u_2.f
							val tone = Q.A_2.b(defaults, 26)
							val fadedTone = n0.u_2.c(0.38f, Q.A_2.b(defaults, 18))
							baseColors = Q.q_2(clear, tone, clear, fadedTone)
							defaults.L = baseColors
						}
						val colors = baseColors.a(transparent, accent, transparent, transparent)
						val border = G7.a(1, n0.u_2.c(0.4f, accent))
						val inset = 10f
						val contentPadding = V_2(inset, inset, inset, inset)
						if (!(1.0f > 0.0)) {
							val message = e1.a.g("invalid weight ", 1.0f, "; must be greater than zero").toString()
							throw IllegalArgumentException(message)
						}
						var weight = Float.MAX_VALUE
						if (!(1.0f > Float.MAX_VALUE)) {
							weight = 1.0f
						}
						// Both buttons get weight 1 with fill on, so they split the row's width
						// equally.
						val buttonModifier = androidx.compose.foundation.layout.d_2.g(LayoutWeightElement(weight, true), 48f, 0.0f, 2)
						val clickHandler = fifth as ClickHandler
						// The click action carries the entries and this button's type, so the
						// single handler in fifth learns which type was chosen.
						q0_2.f(
							A.o_2(clickHandler, entries, type, 20), buttonModifier, enabled, shape, colors, border, contentPadding,
							c0.c_2.c(1710450343, composer, A0_2(type, 5)), composer, 817889280
						)
					}
					// Closes the Z(-1021116864) group, then the button row, then the outer column,
					// in that order.
					composer.q(false)
					composer.q(true)
					composer.q(true)
				}
			}
		}
		return Unit
	}
}
