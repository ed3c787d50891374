/*
 * Implements one two-argument function object whose behavior is chosen by the integer kind field
 * and whose two captured values change type with that kind. invoke tests kind against 0 through 28
 * in order, and any other value falls through to a final branch that builds theme colors. Each
 * branch casts p1, p2 and both captures to the types it expects, so an instance built with
 * captures that don't match its kind throws ClassCastException on its first call. Most branches
 * take a U.p_2 and an int and either emit content or call composer.S(). Kinds 1, 3 and 20 take
 * measure, float or drag arguments instead. The final branch creates a kind-28 instance of this
 * class that receives the ThemeColors it computed.
 */
package app.compose.screens

import B.N
import B.Q_2
import B.S_2
import B.U_2
import B.Y_2
import B.q0_2
import Q.A0_2
import Q.H0_2
import Q.c1_2
import Q.h1_2
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.advisor.AdvisorInsight
import app.advisor.Entitlement
import app.advisor.Insight
import app.advisor.ScannedLineItem
import app.advisor.ThemeOption
import app.budget.BudgetFilter
import app.budget.ui.NavBarKt
import app.budget.ui.SettingsViewModel
import app.diary.DiaryEntry
import app.insights.InsightLambda
import advisor.ui.InsightViewModel
import app.lambdas.InitialStateLambda
import app.paywall.PlanDialogInfo
import app.press.AppPalette
import app.press.Sizes
import app.press.SoundEffectPlayer
import app.press.SoundLocals
import app.press.SpacingTokens
import app.press.StyleTokens
import app.press.TextStyles
import app.press.ThemeColors
import app.press.TypeTokens
import app.press.ViewLocals
import app.settings2.OnboardingViewModel
import app.ui.DispatchLambda
import app.ui.compose.ActionLambda
import app.ui.compose.DataLambda
import app.ui.compose.ScreenLambdaBody
import app.budget.ui2.BudgetViewModel
import app.ui2.ComponentsKt
import app.ui2.EntitlementSectionKt
import app.ui2.InsightScreenKt
import app.ui2.MessageBubbleKt
import app.ui2.PaletteFactory
import app.ui2.PlanDialogKt
import app.ui2.StatementRow
import app.ui2.StepHeaderKt
import com.obrotec.app.MainActivity
import app.support.A3_2
import app.support.B3_2
import app.support.E2_2
import app.support.V2_2
import app.support.w3_2
import app.ui2.B4_2
import app.ui2.O5_2
import app.ui2.R4_2
import app.ui2.T4_2
import app.ui2.d5_2

/**
 * Lambda body shared by screens; [kind] selects the branch.
 */
class ScreenLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val kind: Int,
    @JvmField val secondCapture: Any?,
) : (Any?, Any?) -> Any? {

    // The leading int is not used.
    constructor(ignored: Int, kind: Int, firstCapture: Any?, secondCapture: Any?) :
        this(firstCapture, kind, secondCapture)

    /**
     * Backs kind 21: it draws a delete icon whose description comes from the captured
     * ScannedLineItem and whose tint comes from the captured AppPalette.
     */
    private fun deleteIcon(p1: Any?, p2: Any?): Any? {
        val composer = p1 as U.p_2
        val changed = (p2 as Number).toInt()
        // Content is emitted unless the masked value equals exactly 2 and composer.E() returns
        // true; only in that case is composer.S() called instead. For example, changed = 3 masks
        // to 3, so the icon is drawn whatever E() returns. This branch masks with 0b1011, while
        // kinds 0, 2, 4 and 7 to 9 mask with 0b11.
        if ((changed and 0b1011) != 2 || !composer.E()) {
            // w3_2.a is reached through the type name, so every instance shares it. The path is
            // built only by a call that finds it null, and later kind-21 calls reuse the stored
            // value.
            var icon = w3_2.a
            if (icon == null) {
                // Builds and caches the outlined delete icon.
                val builder = t0.c_2("Outlined.DeleteOutline", false)
                val fillType = t0.z_2.a
                val fill = n0.V_2(n0.u_2.b)
                val path = U.j0_2(2)
                path.i(6.0f, 19.0f)
                path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                path.f(8.0f)
                path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.g(18.0f, 7.0f)
                path.g(6.0f, 7.0f)
                path.n(12.0f)
                path.b()
                path.i(8.0f, 9.0f)
                path.f(8.0f)
                path.n(10.0f)
                path.g(8.0f, 19.0f)
                path.g(8.0f, 9.0f)
                path.b()
                path.i(15.5f, 4.0f)
                path.h(-1.0f, -1.0f)
                path.f(-5.0f)
                path.h(-1.0f, 1.0f)
                path.g(5.0f, 4.0f)
                path.n(2.0f)
                path.f(14.0f)
                path.g(19.0f, 4.0f)
                path.f(-3.5f)
                path.b()
                // The value returned by builder.b() after path.p and fill are added is what gets
                // stored in w3_2.a, so changes to the path commands take effect only before that
                // field is first set.
                t0.c_2.a(builder, path.p, fill)
                icon = builder.b()
                w3_2.a = icon
            }
            val name = (firstCapture as ScannedLineItem).name
            // When P5.s_2.h(name) returns true, the description uses the fixed words "receipt
            // item"; otherwise it uses the item's own name, so a name of Milk gives "Remove Milk".
            val description = "Remove " + (if (P5.s_2.h(name)) "receipt item" else name)
            val palette = secondCapture as AppPalette
            // The icon is tinted with palette.surfaceSunken, and its modifier is formed by passing
            // g0.n_2.a and 18f to d_2.k.
            Q.Q_2.b(
                icon,
                description,
                androidx.compose.foundation.layout.d_2.k(g0.n_2.a, 18f),
                palette.surfaceSunken,
                composer,
                384,
                0,
            )
        } else composer.S()
        return Unit
    }

    /**
     * Dispatches on kind through a chain of equality tests. Kinds 0 to 28 each have one branch,
     * and every other value, including negative ones, reaches the last block after the kind-28
     * test fails.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind == 0) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b11) != 2 || !composer.E()) {
                val factory = firstCapture as S_2
                // factory.b is invoked again on every pass, so provider is whatever that function
                // returns now.
                val provider = factory.b.invoke() as U_2
                val cached = secondCapture as Q_2
                var index = cached.c
                val itemCount = provider.b()
                val key = cached.a
                // Re-resolve the index when the cached one no longer points at the key.
                if (index >= itemCount || !provider.c(index).equals(key)) {
                    // Only a result other than -1 is written back to cached.c. For example, with
                    // cached.c = 5 and itemCount = 3, the range test fails and provider.a(key) is
                    // consulted; a result of -1 leaves cached.c at 5 and found false, so the next
                    // call checks again.
                    index = provider.a(key)
                    if (index != -1) {
                        cached.c = index
                    }
                }
                val found = index != -1
                composer.c0(found)
                val groupChanged = composer.g(found)
                composer.Z(-869707859)
                // N.d runs only when the key resolved to an index. On the other path, groupChanged
                // is passed to composer.n and nothing is drawn for the key.
                if (found) {
                    composer.Z(-2120139493)
                    N.d(provider, factory.a, index, cached.a, composer, 0)
                    composer.q(false)
                } else composer.n(groupChanged)
                composer.q(false)
                composer.w()
                // The ActionLambda of kind 1 that wraps cached is stored through composer.j0 and
                // built again only when composer.h(cached) is true or the stored value is U.l_2.a.
                // Calls with the same cached object therefore hand the same function to U.d_2.c
                // together with key.
                val cachedChanged = composer.h(cached)
                var disposeEffect = composer.N()
                if (cachedChanged || disposeEffect === U.l_2.a) {
                    disposeEffect = ActionLambda(cached, 1)
                    composer.j0(disposeEffect)
                }
                @Suppress("UNCHECKED_CAST")
                U.d_2.c(key, disposeEffect as (Any?) -> Any?, composer)
            } else composer.S()
            return Unit
        }
        // Here p1 is a C0.k0_2 and p2 a Z0.a holding constraints. The constraints are unwrapped
        // and put into a fresh Z0.a, then passed with a Y_2 built from the factory and p1 to the
        // captured two-argument function. Its result must be a C0.O, or the cast fails.
        if (kind == 1) {
            val measureScope = p1 as C0.k0_2
            val constraints = (p2 as Z0.a).a
            val factory = firstCapture as S_2
            val scope = Y_2(factory, measureScope)
            val boxedConstraints = Z0.a(constraints)
            @Suppress("UNCHECKED_CAST")
            val measure = secondCapture as (Any?, Any?) -> Any?
            return measure.invoke(scope, boxedConstraints) as C0.O
        }
        if (kind == 2) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b11) != 2 || !composer.E()) {
                composer.Z(-796080049)
                // Field c of the holder is set to the value composer.k(d0.o_2.a) gives on each
                // pass. The holder is then stored into stateHolder.b before the captured content
                // runs, so that content sees the holder set in the same pass.
                val holder = R4_2.b(arrayOf<Any?>(), d0.j.d, d0.k_2.q, composer, 3072, 4) as d0.j
                holder.c = composer.k(d0.o_2.a) as d0.m_2
                composer.q(false)
                val stateHolder = firstCapture as q0_2
                stateHolder.b.setValue(holder)
                (secondCapture as c0.b_2).f(stateHolder, composer, 0)
            } else composer.S()
            return Unit
        }
        // p1 is the new float value; p2 must still be a Number because it is cast, but its value
        // is not kept. previous.p tracks how much has been applied so far.
        if (kind == 3) {
            val value = (p1 as Number).toFloat()
            (p2 as Number).toFloat()
            val previous = firstCapture as kotlin.jvm.internal.s_2
            val delta = value - previous.p
            // Example: previous.p = 10 and value = 25 give a delta of 15. If secondCapture.a(15)
            // returns 15, previous.p becomes 25. If it returns 5, previous.p becomes 15, and the
            // next call's delta includes the remaining 10.
            val consumed = (secondCapture as w.a0_2).a(delta)
            previous.p += consumed
            return Unit
        }
        if (kind == 4) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b11) != 2 || !composer.E()) {
                // visible is read from the captured C0.z_2's f value on every pass, so the
                // captured content runs only while that value is true.
                val visible = (firstCapture as C0.z_2).f.getValue() as Boolean
                composer.c0(visible)
                val groupChanged = composer.g(visible)
                composer.Z(-869707859)
                if (visible) {
                    @Suppress("UNCHECKED_CAST")
                    (secondCapture as (Any?, Any?) -> Any?).invoke(composer, 0)
                } else composer.n(groupChanged)
                composer.q(false)
                composer.w()
            } else composer.S()
            return Unit
        }
        // Pass-through branch: the incoming int is cast but replaced by U.d_2.Y(1), which is
        // forwarded with the captured view and content. Kinds 6, 12, 14, 16 and 22 to 27 follow
        // the same shape with other constants.
        if (kind == 5) {
            val composer = p1 as U.p_2
            (p2 as Number).toInt()
            val updated = U.d_2.Y(1)
            AndroidCompositionLocals_androidKt.a(firstCapture as AndroidComposeView, secondCapture as c0.b_2, composer, updated)
            return Unit
        }
        if (kind == 6) {
            val composer = p1 as U.p_2
            (p2 as Number).toInt()
            val updated = U.d_2.Y(49)
            val content = secondCapture as c0.b_2
            E2_2.a(firstCapture as g0.q_2, content, composer, updated)
            return Unit
        }
        // Builds one layout node. Its modifier combines d_2.a(Q.r_2.c, Q.r_2.d) with the captured
        // z.V_2, its policy comes from z.a0_2.b, and the captured content runs inside it with
        // z.d0_2.a_2 as the first argument.
        if (kind == 7) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b11) != 2 || !composer.E()) {
                val modifier = androidx.compose.foundation.layout.c_2.f(
                    androidx.compose.foundation.layout.d_2.a(Q.r_2.c, Q.r_2.d),
                    firstCapture as z.V_2,
                )
                val measurePolicy = z.a0_2.b(z.i_2.d, g0.b_2.z, composer, 54)
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = g0.a.c(composer, modifier)
                val nodeFactory = E0.j.b
                // Kinds 7, 11, 13, 15 and 17 repeat the same order: composer.d0(), then
                // composer.l(nodeFactory) when composer.O is true or composer.m0() otherwise. Next
                // come the E0.j setters for policy, locals, key hash and modifier, and
                // composer.q(true) after the children. The key-hash setter runs only when
                // composer.O is true or the stored value differs from composer.P. Keep this order
                // the same in all five branches.
                composer.d0()
                if (composer.O) composer.l(nodeFactory)
                else composer.m0()
                U.d_2.U(E0.j.f, composer, measurePolicy)
                U.d_2.U(E0.j.e, composer, locals)
                val setKeyHash = E0.j.g
                if (composer.O || composer.N() != keyHash) {
                    e1.a.t(keyHash, composer, keyHash, setKeyHash)
                }
                U.d_2.U(E0.j.d, composer, materialized)
                val scope = z.d0_2.a_2
                (secondCapture as c0.b_2).f(scope, composer, 6)
                composer.q(true)
            } else composer.S()
            return Unit
        }
        if (kind == 8) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b11) != 2 || !composer.E()) {
                c1_2.a((firstCapture as h1_2).j_2, secondCapture as c0.b_2, composer, 0)
            } else composer.S()
            return Unit
        }
        // Calls the captured three-argument function with the captured H0_2 first, then composer
        // and 0.
        if (kind == 9) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b11) != 2 || !composer.E()) {
                val value = secondCapture as H0_2
                @Suppress("UNCHECKED_CAST")
                (firstCapture as (Any?, Any?, Any?) -> Any?).invoke(value, composer, 0)
            } else composer.S()
            return Unit
        }
        // Root branch: it resolves an OnboardingViewModel, derives a sound player, a palette and a
        // pending action, and runs ScreenLambdaBody with two provided values.
        if (kind == 10) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b1011) != 2 || !composer.E()) {
                composer.a0(1890788296)
                // Throws IllegalStateException when f2.b_2.a returns null, so this branch needs an
                // owner to be available wherever it is composed.
                val owner = f2.b_2.a(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val factory = B4_2.a(owner, composer)
                composer.a0(1729797275)
                // Extras come from owner.e() when the owner is an androidx.lifecycle.i_2;
                // otherwise e2.a.b is used.
                val extras: e2.c_2 = if (owner is androidx.lifecycle.i_2) owner.e() else e2.a.b
                val model = d5_2.a(OnboardingViewModel::class.java, owner, factory, extras, composer)
                composer.q(false)
                composer.q(false)
                val vm = model as OnboardingViewModel
                // Each view-model stream goes through T4_2.a. Theme, soundEnabled and featureFlag
                // are read in this branch, while screenState and overlayState are handed on unread
                // to ScreenLambdaBody.
                val theme = T4_2.a(vm.theme, composer)
                val screenState = T4_2.a(vm.screenState, composer)
                val soundEnabled = T4_2.a(vm.soundEnabled, composer)
                val featureFlag = T4_2.a(vm.featureFlag, composer)
                val overlayState = T4_2.a(vm.overlayState, composer)
                val soundOn = soundEnabled.getValue() as Boolean
                val soundLocal = SoundLocals.localSoundPlayer
                composer.Z(725212039)
                val soundContext = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                composer.Z(551249741)
                // The player lookup runs again only when composer.f(soundContext) is true or the
                // stored value is U.l_2.a; otherwise the player stored earlier is reused.
                val contextChanged = composer.f(soundContext)
                var soundPlayer: Any? = composer.N()
                if (contextChanged || soundPlayer === U.l_2.a) {
                    // Shared player instance, created once under the companion's lock.
                    soundPlayer = SoundEffectPlayer.instance
                    if (soundPlayer == null) {
                        // The first read skips the lock once instance is set. The second read
                        // inside synchronized stops two callers that both saw null from each
                        // creating a player.
                        synchronized(SoundEffectPlayer) {
                            soundPlayer = SoundEffectPlayer.instance
                            if (soundPlayer == null) {
                                // The shared instance is given soundContext.applicationContext
                                // rather than soundContext itself.
                                val applicationContext = soundContext.applicationContext
                                val newPlayer = SoundEffectPlayer(applicationContext)
                                soundPlayer = newPlayer
                                SoundEffectPlayer.instance = newPlayer
                            }
                        }
                    }
                    composer.j0(soundPlayer)
                }
                val player = soundPlayer as SoundEffectPlayer
                composer.q(false)
                // enabled is assigned on every pass, so a change in soundEnabled reaches the
                // player even when the stored player is reused.
                player.enabled = soundOn
                composer.q(false)
                // Configuration.uiMode masked with 0x30 keeps the night-mode bits, and 32 is
                // Configuration.UI_MODE_NIGHT_YES. isDark is therefore false both for
                // UI_MODE_NIGHT_NO (16) and for an undefined mode (0).
                val isDark = ((composer.k(AndroidCompositionLocals_androidKt.a) as Configuration).uiMode and 0x30) == 32
                val currentTheme = theme.getValue() as ThemeOption
                composer.Z(1730499589)
                // or is used instead of || so that composer.f and composer.g both run on every
                // pass. Switching the system to night mode with the same ThemeOption flips isDark
                // and makes PaletteFactory.paletteFor run again.
                val paletteChanged = composer.f(currentTheme) or composer.g(isDark)
                var palette = composer.N()
                if (paletteChanged || palette === U.l_2.a) {
                    palette = PaletteFactory.paletteFor(theme.getValue() as ThemeOption, isDark)
                    composer.j0(palette)
                }
                val brandPalette = palette as AppPalette
                composer.q(false)
                val activity = firstCapture as MainActivity
                // A DispatchLambda of kind 16 holding the activity and the current palette is
                // passed to U.d_2.g on each pass.
                U.d_2.g(DispatchLambda(activity, 16, brandPalette), composer)
                val activity2 = firstCapture as MainActivity
                MainActivity.instanceId
                val isOnline = T4_2.a(activity2.statusViewModel().online, composer)
                val showInput = R4_2.b(arrayOf<Any?>(), null, InitialStateLambda.instance, composer, 3080, 6) as U.X_2
                val showInputValue = showInput.getValue() as Boolean
                composer.Z(1730524756)
                val actionChanged = composer.f(secondCapture as String)
                // Both checks run here too, because or does not short-circuit.
                val atts = composer.g(showInputValue) or actionChanged
                val action = secondCapture as String
                var recentAction = composer.N()
                if (atts || recentAction === U.l_2.a) {
                    // Examples: showInput true gives "input" for any action; showInput false with
                    // action "log" gives "input"; showInput false with action "home" gives null.
                    recentAction = when {
                        showInput.getValue() as Boolean -> "input"
                        action == "log" -> "input"
                        else -> null
                    }
                    composer.j0(recentAction)
                }
                val dispatch = recentAction as String?
                composer.q(false)
                // Exactly two provided values are built: the shared player under
                // SoundLocals.localSoundPlayer and the current feature-flag boolean under
                // ViewLocals.featureFlagLocal.
                val provided = arrayOfNulls<U.m0_2>(2)
                provided[0] = SoundLocals.localSoundPlayer.a(player)
                val flagLocal = ViewLocals.featureFlagLocal
                val flag = featureFlag.getValue() as Boolean
                provided[1] = flagLocal.a(flag)
                val onDispatch = firstCapture as MainActivity
                // ScreenLambdaBody receives the raw theme, screenState, overlayState, isOnline and
                // showInput objects rather than their values, along with the activity as
                // onDispatch and the derived dispatch string.
                U.d_2.b(
                    provided,
                    c0.c_2.c(
                        343628473,
                        composer,
                        ScreenLambdaBody(isDark, theme, screenState, overlayState, onDispatch, dispatch, isOnline, showInput),
                    ),
                    composer,
                    56,
                )
            } else composer.S()
            return Unit
        }
        // Lays out one node whose modifier depends on the captured d1.u_2. The stored value
        // d1.h(popup, 1) is rebuilt when composer.h(popup) is true, and O5_2.a gets 1.0 when
        // popup.getCanCalculatePosition() is true, else 0.0.
        if (kind == 11) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b11) != 2 || !composer.E()) {
                val semantics = L0.l_2.a(g0.n_2.a, false, d1.b_2.t)
                val popup = firstCapture as d1.u_2
                val popupChanged = composer.h(popup)
                var onPlaced = composer.N()
                if (popupChanged || onPlaced === U.l_2.a) {
                    onPlaced = d1.h(popup, 1)
                    composer.j0(onPlaced)
                }
                @Suppress("UNCHECKED_CAST")
                val modifier = O5_2.a(
                    androidx.compose.ui.layout.a.e(semantics, onPlaced as (Any?) -> Any?),
                    if (popup.getCanCalculatePosition()) 1.0f else 0.0f,
                )
                val state = secondCapture as U.X_2
                // displayContent wraps Q.n_2(state, 3) and is invoked inside the node with 6 after
                // the modifier setter runs.
                val displayContent = c0.c_2.c(606497925, composer, Q.n_2(state, 3))
                val measurePolicy = d1.d_2.c
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = g0.a.c(composer, modifier)
                val nodeFactory = E0.j.b
                composer.d0()
                if (composer.O) composer.l(nodeFactory)
                else composer.m0()
                U.d_2.U(E0.j.f, composer, measurePolicy)
                U.d_2.U(E0.j.e, composer, locals)
                val setKeyHash = E0.j.g
                if (composer.O || composer.N() != keyHash) {
                    e1.a.t(keyHash, composer, keyHash, setKeyHash)
                }
                U.d_2.U(E0.j.d, composer, materialized)
                displayContent.invoke(composer, 6)
                composer.q(true)
            } else composer.S()
            return Unit
        }
        if (kind == 12) {
            val composer = p1 as U.p_2
            (p2 as Number).toInt()
            val updated = U.d_2.Y(65)
            NavBarKt.RouteScreen(firstCapture as String, secondCapture as SettingsViewModel, composer, updated)
            return Unit
        }
        // Renders the captured AdvisorInsight in a padded column: a label, headline, body,
        // divider, then the citation label, title and source, with spacers of 8, 8, 12 and 10
        // between the groups.
        if (kind == 13) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b1011) != 2 || !composer.E()) {
                val base = g0.n_2.a
                val outerModifier = androidx.compose.foundation.layout.c_2.g(base, 16f)
                val measurePolicy = z.q_2.a(z.i_2.c, g0.b_2.B, composer, 0)
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = g0.a.c(composer, outerModifier)
                val nodeFactory = E0.j.b
                composer.d0()
                if (composer.O) composer.l(nodeFactory)
                else composer.m0()
                U.d_2.U(E0.j.f, composer, measurePolicy)
                U.d_2.U(E0.j.e, composer, locals)
                val setKeyHash = E0.j.g
                if (composer.O || composer.N() != keyHash) {
                    e1.a.t(keyHash, composer, keyHash, setKeyHash)
                }
                U.d_2.U(E0.j.d, composer, materialized)
                val insight = firstCapture as AdvisorInsight
                val highlighted = insight.highlighted
                val palette = secondCapture as AppPalette
                // The top label uses palette.accent when insight.highlighted is true and
                // palette.accentMuted otherwise; the rest of the text uses textPrimary or
                // textSecondary.
                val headlineColor = if (highlighted) palette.accent else palette.accentMuted
                ComponentsKt.TodaysInsight("TODAY'S INSIGHT", null, n0.u_2(headlineColor), 11, null, false, 0, composer, 3078, 114)
                val gap = 8f
                z.b_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, gap))
                val headlineStyle = TextStyles.headline
                val textColor = palette.textPrimary
                c1_2.b(insight.headline, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, headlineStyle, composer, 0, 0, 65530)
                z.b_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, gap))
                val bodyStyle = TextStyles.body
                c1_2.b(insight.body, null, palette.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530)
                z.b_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, 12f))
                ComponentsKt.divider(null, 28f, 0.0f, composer, 48, 5)
                z.b_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, 10f))
                val secondaryColor = palette.textSecondary
                ComponentsKt.TodaysInsight("CITATION", null, n0.u_2(secondaryColor), 11, null, false, 0, composer, 3078, 114)
                val citation = insight.citation
                val citationTitle = citation.title
                val titleStyle = TextStyles.label
                // The citation title is the only text here given a modifier, a 4f offset built by
                // c_2.j, which is why its int arguments differ from the other c1_2.b calls.
                c1_2.b(
                    citationTitle,
                    androidx.compose.foundation.layout.c_2.j(base, 0.0f, 4f, 0.0f, 0.0f, 13),
                    palette.textPrimary,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    titleStyle,
                    composer,
                    48,
                    0,
                    65528,
                )
                val sourceStyle = TextStyles.bodySmall
                c1_2.b(citation.source, null, palette.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, sourceStyle, composer, 0, 0, 65530)
                composer.q(true)
            } else composer.S()
            return Unit
        }
        if (kind == 14) {
            val composer = p1 as U.p_2
            (p2 as Number).toInt()
            val updated = U.d_2.Y(7)
            @Suppress("UNCHECKED_CAST")
            InsightScreenKt.InsightScreen(firstCapture as () -> Unit, secondCapture as InsightViewModel, composer, updated)
            return Unit
        }
        // Builds a full-width row with a toggle icon, then a weighted column holding the FILTERS
        // label and the captured summary string.
        if (kind == 15) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b1011) != 2 || !composer.E()) {
                val base = g0.n_2.a
                val rowModifier = androidx.compose.foundation.layout.c_2.h(
                    androidx.compose.foundation.layout.d_2.c(base, 1.0f),
                    14f,
                    8f,
                )
                val centerVertically = g0.b_2.z
                val rowPolicy = z.a0_2.b(z.i_2.g(10f), centerVertically, composer, 54)
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = g0.a.c(composer, rowModifier)
                val nodeFactory = E0.j.b
                composer.d0()
                if (composer.O) composer.l(nodeFactory)
                else composer.m0()
                val setMeasurePolicy = E0.j.f
                U.d_2.U(setMeasurePolicy, composer, rowPolicy)
                val setLocals = E0.j.e
                U.d_2.U(setLocals, composer, locals)
                val setKeyHash = E0.j.g
                if (composer.O || composer.N() != keyHash) {
                    e1.a.t(keyHash, composer, keyHash, setKeyHash)
                }
                val setModifier = E0.j.d
                U.d_2.U(setModifier, composer, materialized)
                var icon: t0.d_2?
                if ((firstCapture as U.X_2).getValue() as Boolean) {
                    icon = A3_2.a
                    if (icon == null) {
                        val builder = t0.c_2("Outlined.ExpandLess", false)
                        val fillType = t0.z_2.a
                        val black = n0.u_2.b
                        val fill = n0.V_2(black)
                        val nodes = ArrayList<Any?>(32)
                        nodes.add(t0.k_2(12.0f, 8.0f))
                        nodes.add(t0.p_2(-6.0f, 6.0f))
                        nodes.add(t0.p_2(1.41f, 1.41f))
                        nodes.add(t0.j(12.0f, 10.83f))
                        nodes.add(t0.p_2(4.59f, 4.58f))
                        nodes.add(t0.j(18.0f, 14.0f))
                        nodes.add(t0.p_2(-6.0f, -6.0f))
                        nodes.add(t0.g_2.b)
                        t0.c_2.a(builder, nodes, fill)
                        icon = builder.b()
                        A3_2.a = icon
                    }
                } else {
                    icon = B3_2.a
                    if (icon == null) {
                        val builder = t0.c_2("Outlined.ExpandMore", false)
                        val fillType = t0.z_2.a
                        val black = n0.u_2.b
                        val fill = n0.V_2(black)
                        val nodes = ArrayList<Any?>(32)
                        nodes.add(t0.k_2(16.59f, 8.59f))
                        nodes.add(t0.j(12.0f, 13.17f))
                        nodes.add(t0.j(7.41f, 8.59f))
                        nodes.add(t0.j(6.0f, 10.0f))
                        nodes.add(t0.p_2(6.0f, 6.0f))
                        nodes.add(t0.p_2(6.0f, -6.0f))
                        nodes.add(t0.p_2(-1.41f, -1.41f))
                        nodes.add(t0.g_2.b)
                        t0.c_2.a(builder, nodes, fill)
                        icon = builder.b()
                        B3_2.a = icon
                    }
                }
                val paletteLocal = StyleTokens.paletteLocal
                // This branch reads its colors through composer.k(StyleTokens.paletteLocal)
                // instead of from a captured palette.
                val tint = (composer.k(paletteLocal) as AppPalette).accent
                Q.Q_2.b(icon, null, androidx.compose.foundation.layout.d_2.k(base, 22f), tint, composer, 432, 0)
                val weight = 1.0f
                // With weight fixed at 1.0, require passes and the clamp leaves it at 1.0; a
                // weight of 0 or below would throw IllegalArgumentException with this message.
                require(weight > 0.0) { "invalid weight " + weight + "; must be greater than zero" }
                val clampedWeight = if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight
                val weightElement = LayoutWeightElement(clampedWeight, true)
                val columnPolicy = z.q_2.a(z.i_2.c, g0.b_2.B, composer, 0)
                val innerKeyHash = composer.P
                val innerLocals = composer.m()
                // The inner column reuses the row's setters and node factory. The two
                // composer.q(true) calls at the end pair with the two composer.d0() calls, inner
                // first.
                val innerModifier = g0.a.c(composer, weightElement)
                composer.d0()
                if (composer.O) composer.l(nodeFactory)
                else composer.m0()
                U.d_2.U(setMeasurePolicy, composer, columnPolicy)
                U.d_2.U(setLocals, composer, innerLocals)
                if (composer.O || composer.N() != innerKeyHash) {
                    e1.a.t(innerKeyHash, composer, innerKeyHash, setKeyHash)
                }
                U.d_2.U(setModifier, composer, innerModifier)
                val labelColor = (composer.k(paletteLocal) as AppPalette).surfaceSunken
                ComponentsKt.TodaysInsight("FILTERS", null, n0.u_2(labelColor), 11, null, false, 1, composer, 1575942, 50)
                val summaryStyle = TextStyles.bodySmall
                val textColor = (composer.k(paletteLocal) as AppPalette).textPrimary
                c1_2.b(secondCapture as String, null, textColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, summaryStyle, composer, 0, 1575984, 55290)
                composer.q(true)
                composer.q(true)
            } else composer.S()
            return Unit
        }
        if (kind == 16) {
            val composer = p1 as U.p_2
            (p2 as Number).toInt()
            val updated = U.d_2.Y(1)
            @Suppress("UNCHECKED_CAST")
            BudgetViewModel.setFilter(firstCapture as () -> Unit, secondCapture as BudgetFilter, composer, updated)
            return Unit
        }
        // Shows the captured DiaryEntry as a title over a summary with an 8f gap; the summary is
        // tinted palette.surfaceSunken.
        if (kind == 17) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b1011) != 2 || !composer.E()) {
                val base = g0.n_2.a
                val measurePolicy = z.q_2.a(z.i_2.c, g0.b_2.B, composer, 0)
                val keyHash = composer.P
                val locals = composer.m()
                val materialized = g0.a.c(composer, base)
                val nodeFactory = E0.j.b
                composer.d0()
                if (composer.O) composer.l(nodeFactory)
                else composer.m0()
                U.d_2.U(E0.j.f, composer, measurePolicy)
                U.d_2.U(E0.j.e, composer, locals)
                val setKeyHash = E0.j.g
                if (composer.O || composer.N() != keyHash) {
                    e1.a.t(keyHash, composer, keyHash, setKeyHash)
                }
                U.d_2.U(E0.j.d, composer, materialized)
                val entry = firstCapture as DiaryEntry
                val title = entry.title
                val palette = secondCapture as AppPalette
                val titleStyle = TextStyles.title
                c1_2.b(title, null, palette.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530)
                z.b_2.b(composer, androidx.compose.foundation.layout.d_2.e(base, 8f))
                val summaryStyle = TextStyles.caption
                c1_2.b(entry.summary, null, palette.surfaceSunken, 0L, null, 0L, null, 0L, 0, false, 0, 0, summaryStyle, composer, 0, 0, 65530)
                composer.q(true)
            } else composer.S()
            return Unit
        }
        if (kind == 18) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b1011) != 2 || !composer.E()) {
                // The captured Z0.b_2 becomes one provided value through F0.y0_2.f.a, and an
                // InsightLambda of kind 4 holding the palette is the content run with it.
                val provided = F0.y0_2.f.a(firstCapture as Z0.b_2)
                val palette = secondCapture as AppPalette
                U.d_2.a(provided, c0.c_2.c(1988785267, composer, InsightLambda(palette, 4)), composer, 56)
            } else composer.S()
            return Unit
        }
        if (kind == 19) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b1011) != 2 || !composer.E()) {
                val style = TextStyles.bodySmall
                val palette = firstCapture as AppPalette
                c1_2.b(secondCapture as String, null, palette.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
            } else composer.S()
            return Unit
        }
        if (kind == 20) {
            // p1 is a y0.q_2 and p2 the drag amount as a float; change.a() is called before the
            // offset is updated.
            val change = p1 as y0.q_2
            val dragAmount = (p2 as Number).toFloat()
            change.a()
            // Offset is limited to 120 density-scaled pixels either way.
            val limit = (firstCapture as y0.E_2).getDensity() * 120
            val offset = secondCapture as U.a0_2
            // Example: a density of 2.0 gives a limit of 240. An offset of 200 plus a drag of 60
            // gives 260, which is passed to V2_2.b with bounds -240 and 240 before offset.j
            // receives the result.
            offset.j(V2_2.b(offset.i() + dragAmount, -limit, limit))
            return Unit
        }
        if (kind == 21) {
            return deleteIcon(p1, p2)
        }
        if (kind == 22) {
            val composer = p1 as U.p_2
            (p2 as Number).toInt()
            val updated = U.d_2.Y(7)
            StatementRow.Content(firstCapture as String, secondCapture as g0.q_2, composer, updated)
            return Unit
        }
        if (kind == 23) {
            val composer = p1 as U.p_2
            (p2 as Number).toInt()
            val updated = U.d_2.Y(1)
            PlanDialogKt.PlanDialog(firstCapture as PlanDialogInfo, secondCapture as DataLambda, composer, updated)
            return Unit
        }
        if (kind == 24) {
            val composer = p1 as U.p_2
            (p2 as Number).toInt()
            val updated = U.d_2.Y(1)
            EntitlementSectionKt.renderPlanBadge(firstCapture as Entitlement, secondCapture as g0.q_2, composer, updated)
            return Unit
        }
        if (kind == 25) {
            val composer = p1 as U.p_2
            (p2 as Number).toInt()
            val updated = U.d_2.Y(1)
            ComponentsKt.CategoryRow(firstCapture as Insight, secondCapture as g0.q_2, composer, updated)
            return Unit
        }
        if (kind == 26) {
            val composer = p1 as U.p_2
            (p2 as Number).toInt()
            val updated = U.d_2.Y(9)
            val author = secondCapture as String
            MessageBubbleKt.MessageBubble(firstCapture as List<*>, author, composer, updated)
            return Unit
        }
        if (kind == 27) {
            val composer = p1 as U.p_2
            (p2 as Number).toInt()
            val updated = U.d_2.Y(49)
            val placeholder = secondCapture as String
            // stepHeader takes the int first and the string last, unlike the other pass-through
            // calls, so keep this argument order when editing.
            StepHeaderKt.stepHeader(updated, composer, firstCapture as g0.n_2, placeholder)
            return Unit
        }
        if (kind == 28) {
            val composer = p1 as U.p_2
            val changed = (p2 as Number).toInt()
            if ((changed and 0b1011) != 2 || !composer.E()) {
                // Consumes the ThemeColors that the final branch puts in firstCapture. It is
                // turned into a provided value by f_2.a_2.a before a ContentLambda of kind 8 runs
                // the captured content.
                val provided = androidx.compose.foundation.f_2.a_2.a(firstCapture as ThemeColors)
                val content = secondCapture as c0.b_2
                U.d_2.a(provided, c0.c_2.c(-1905356288, composer, ContentLambda(content, 8, 0.toByte())), composer, 56)
            } else composer.S()
            return Unit
        }
        // Reached for any kind not matched above. It wraps the captured content with theme colors,
        // shapes and typography, and passes the captured Q.y_2 first to Q.T_2.a.
        val composer = p1 as U.p_2
        val changed = (p2 as Number).toInt()
        if ((changed and 0b1011) != 2 || !composer.E()) {
            Sizes.defaultHeight
            composer.Z(-65482263)
            val palette = composer.k(StyleTokens.paletteLocal) as AppPalette
            composer.Z(-1971570443)
            val paletteChanged = composer.f(palette)
            var remembered = composer.N()
            // ThemeColors is built again only when composer.f(palette) is true or the stored value
            // is U.l_2.a, so an unchanged palette reuses the earlier object.
            if (paletteChanged || remembered === U.l_2.a) {
                // Light surfaces get stronger alphas.
                val light = palette.surfaceLuminance > 0.95f
                // A surfaceLuminance of 0.97 gives alphas of 0.12 and 0.4. Exactly 0.95 is not
                // greater than the threshold, so it gets 0.07 and 0.28, the same as a dark
                // surface.
                val lowAlpha = if (light) 0.12f else 0.07f
                val highAlpha = if (light) 0.4f else 0.28f
                val primary = palette.primary
                val textColor = palette.textPrimary
                // The argument order is text color, low alpha, primary, high alpha.
                val themeColors = ThemeColors(textColor, lowAlpha, primary, highAlpha)
                composer.j0(themeColors)
                remembered = themeColors
            }
            val themeColors = remembered as ThemeColors
            composer.q(false)
            composer.q(false)
            val typography = TypeTokens.typography
            val large = SpacingTokens.large
            val extraLarge = SpacingTokens.extraLarge
            val extraSmall = SpacingTokens.extraSmall
            val small = SpacingTokens.small
            val medium = SpacingTokens.medium
            // Shapes are passed from smallest to largest: extraSmall, small, medium, large,
            // extraLarge.
            val shapes = A0_2(extraSmall, small, medium, large, extraLarge)
            val content = secondCapture as c0.b_2
            // The content goes into a new ScreenLambda of kind 28 with themeColors as
            // firstCapture, which that branch casts back to ThemeColors.
            val themedContent = c0.c_2.c(1763806528, composer, ScreenLambda(themeColors, 28, content))
            Q.T_2.a(firstCapture as Q.y_2, shapes, typography, themedContent, composer, 3456)
        } else composer.S()
        return Unit
    }
}
