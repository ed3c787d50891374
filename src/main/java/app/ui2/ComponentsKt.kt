package app.ui2

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import com.obrotec.app.data.model.Entry
import components.AnimatedMessageContent
import components.BudgetCardContent
import components.EntryRowContent
import app.ui2.F7
import app.ui2.G7
import app.ui2.M6
import app.ui2.O5_2
import app.ui2.O7
import app.ui2.P5_2
import app.ui2.S4_2
import app.ui2.f7
import app.ui2.h6
import app.ui2.z0_2
import model.BudgetStatus
import app.advisor.Insight
import app.advisor.StreakTier
import navigation.NeedsAction
import screens.StateToggle
import app.press.AnimationSpecs
import app.press.AppPalette
import app.press.ButtonVariant
import theme.ColorBarDraw
import theme.ColorBarSemantics
import theme.ColumnWidths
import theme.ConfirmDialogContent
import theme.EntryLongPressGesture
import theme.FontScale
import theme.HapticClick
import theme.HapticsProvider
import theme.IndicatorStyles
import app.press.LedgerColumnMetrics
import app.press.PaletteLocal
import theme.SelectChipContent
import theme.ShapeTokens
import theme.StreakEffect
import app.press.TextStyles

fun ProgressIndicator(
    modifier: g0.n_2,
    size: Float,
    strokeWidth: Float,
    color: Long,
    trackColor: Long,
    composer: U.p_2,
    changed: Int,
) {
    composer.b0(542370219)
    // Each parameter owns a three-bit group in changed and dirty. The groups sit three places
    // apart (0xe, 0x70, 0x380, 0x1c00, 0xe000, ...), and bit 0 is kept apart from them. The code
    // writes 2 or 4 into a group from the composer.e/f/g/h result, or 6 when the value is not
    // compared. Here slot 0 is forced to 6, slot 3 (color) is compared, and 0x6000 forces slot 4
    // to 6.
    val dirty = changed or 6 or (if (composer.e(color)) 2048 else 1024) or 0x6000
    var resolvedModifier = modifier
    var resolvedTrackColor = trackColor
    // 0xb6db keeps the low two bits of slots 0 to 4 plus bit 0 of slot 5. 9362 is 2 in every one
    // of those slots (2+16+128+1024+8192). So this branch runs only when no slot reads 4 or 6's
    // other bit, the force bit is clear, and composer.E() returns true.
    if ((0xb6db and dirty) == 9362 && composer.E()) {
        composer.S()
    } else {
        composer.U()
        // Bit 0 of changed is set only by the restart lambda below (changed or 1). In that case,
        // unless composer.C() returns true, the resolved values keep the arguments instead of
        // being overwritten.
        if ((changed and 1) != 0 && !composer.C()) {
            composer.S()
        } else {
            resolvedModifier = g0.n_2.a
            resolvedTrackColor = n0.u_2.g
        }
        composer.r()
        // Each branch opens its own composer.Z key and closes it with composer.q(false), so the
        // two paths never share or unbalance a group.
        if (AnimationSpecs.isDarkMode()) {
            composer.Z(-1747014912)
            // The flags move color's group (bits 10-12) down six places into the callee's slot 1,
            // matching color's place as the second argument. 0xd80 (0x180 + 0xc00) sets slots 2
            // and 3 to 6.
            Q.l0_2.b(
                d_2.k(resolvedModifier, size),
                color,
                strokeWidth,
                resolvedTrackColor,
                0,
                composer,
                ((dirty shr 6) and 0x70) or 0xd80,
                16
            )
            composer.q(false)
        } else {
            composer.Z(-1746810932)
            // Here color is the third argument, so its group moves down only three places, into
            // 0x380. 0x6c06 (6 + 0xc00 + 0x6000) sets slots 0, 3 and 4 to 6.
            Q.l0_2.a(
                IndicatorStyles.circular,
                d_2.k(resolvedModifier, size),
                color,
                strokeWidth,
                resolvedTrackColor,
                0,
                0.0f,
                composer,
                ((dirty shr 3) and 0x380) or 0x6c06
            )
            composer.q(false)
        }
    }
    val finalModifier = resolvedModifier
    val finalTrackColor = resolvedTrackColor
    val scope = composer.v()
    if (scope != null) {
        // Re-runs this composable with the same arguments when the scope is invalidated
        scope.d = { restartComposer: U.p_2, _: Int ->
            ProgressIndicator(finalModifier, size, strokeWidth, color, finalTrackColor, restartComposer, changed or 1)
        }
    }
}

fun Spinner(
    modifier: g0.q_2,
    color: Long,
    trackColor: Long,
    composer: U.p_2,
    changed: Int,
) {
    composer.b0(-876058746)
    val dirty = changed or (if (composer.f(modifier)) 4 else 2) or
            (if (composer.e(color)) 32 else 16) or
            (if (composer.e(trackColor)) 256 else 128)
    // 0x2db with 146 checks the three compared groups for 2 each (2+16+128) and bit 9 for zero.
    if ((dirty and 0x2db) == 146 && composer.E()) {
        composer.S()
    } else {
        composer.U()
        if ((changed and 1) != 0 && !composer.C()) {
            composer.S()
        }
        composer.r()
        if (AnimationSpecs.isDarkMode()) {
            composer.Z(382052661)
            // dirty and 0x3fe passes slots 0 to 2 through unchanged, because Q.l0_2.d takes
            // modifier, color and trackColor in that same order. Bit 0 is dropped.
            Q.l0_2.d(modifier, color, trackColor, 0, 0.0f, composer, dirty and 0x3fe)
            composer.q(false)
        } else {
            composer.Z(382160851)
            val style = IndicatorStyles.linear
            // style is prepended as the first argument, so every group moves up one slot (shl 3).
            // Slot 0 then gets 6 for the constant style.
            val shifted = dirty shl 3
            Q.l0_2.c(
                style,
                modifier,
                color,
                trackColor,
                0,
                0.0f,
                null,
                composer,
                (shifted and 0x70) or 6 or (shifted and 0x380) or (shifted and 0x1c00),
                112
            )
            composer.q(false)
        }
    }
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            Spinner(modifier, color, trackColor, restartComposer, changed or 1)
        }
    }
}

fun BudgetProgressCard(
    status: BudgetStatus,
    symbol: String,
    modifier: g0.n_2,
    composer: U.p_2,
    changed: Int,
) {
    composer.b0(-1968523646)
    val dirty = if ((changed and 0xe) == 0) changed or (if (composer.f(status)) 4 else 2) else changed
    val resolvedModifier: g0.n_2
    val withSymbol = if ((changed and 0x70) == 0) dirty or (if (composer.f(symbol)) 32 else 16) else dirty
    // 0x180 fixes the modifier group at 6 without comparing it, so only status and symbol can make
    // this composition run.
    if (((withSymbol or 0x180) and 0x2db) == 146 && composer.E()) {
        composer.S()
        resolvedModifier = modifier
    } else {
        resolvedModifier = g0.n_2.a
        // A remaining of exactly zero is not over budget. Only a negative value switches the
        // border to palette.accent, and that same flag is handed to BudgetCardContent.
        val overBudget = status.remaining < 0L
        val progress = t.g_2.a(
            app.support.V2_2.b(status.progress, 0.0f, 1.0f),
            AnimationSpecs.progressSpec(),
            "budgetProgress",
            composer,
            3072,
            20
        )
        val palette = composer.k(PaletteLocal.palette) as AppPalette
        Q.X0_2.a(
            d_2.c(resolvedModifier, 1.0f),
            ShapeTokens.card,
            palette.surface,
            0L,
            0.0f,
            0.0f,
            G7.a(1f, if (overBudget) palette.accent else palette.outline),
            c0.c_2.c(-1658768227, composer, BudgetCardContent(overBudget, palette, status, symbol, progress)),
            composer,
            12582960,
            56
        )
    }
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            BudgetProgressCard(status, symbol, resolvedModifier, restartComposer, changed or 1)
        }
    }
}

fun LedgerHeader(
    changed: Int,
    defaultFlags: Int,
    composer: U.p_2,
    modifier: g0.q_2,
) {
    composer.b0(1914823123)
    // Bit 0 of defaultFlags marks the modifier as defaulted. With it set, slot 0 is forced to 6
    // and g0.n_2.a replaces the argument.
    val modifierDefault = defaultFlags and 1
    val resolvedModifier: g0.q_2
    val dirty = if (modifierDefault != 0) {
        changed or 6
    } else if ((changed and 0xe) == 0) {
        changed or (if (composer.f(modifier)) 4 else 2)
    } else {
        changed
    }
    // 0xb keeps bits 0, 1 and 3, that is the low two bits of slot 0 plus bit 0 of slot 1. The
    // value 2 means the modifier group reads 2 and the force bit is clear.
    if ((dirty and 0xb) == 2 && composer.E()) {
        composer.S()
        resolvedModifier = modifier
    } else {
        val emptyModifier = g0.n_2.a
        resolvedModifier = if (modifierDefault != 0) emptyModifier else modifier
        // These widths fix the TIME, COST and TYPE columns. ITEM takes whatever width is left
        // through its weight, so the row's total follows the modifier's width.
        val widths = rememberColumnWidths(composer)
        val rowModifier = d_2.c(resolvedModifier, 1.0f)
        val centerVertically = g0.b_2.z
        val rowPolicy = z.a0_2.b(z.i_2.a, centerVertically, composer, 48)
        val keyHash = composer.P
        val locals = composer.m()
        val materialized = g0.a.c(composer, rowModifier)
        val factory = E0.j.b
        composer.d0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.m0()
        }
        U.d_2.U(E0.j.f, composer, rowPolicy)
        U.d_2.U(E0.j.e, composer, locals)
        val setCompositeKey = E0.j.g
        if (composer.O || composer.N() != keyHash) {
            e1.a.t(keyHash, composer, keyHash, setCompositeKey)
        }
        U.d_2.U(E0.j.d, composer, materialized)
        // Passing 1 as defaultFlags makes headerStyle use its own letter spacing, so the 0L here
        // is ignored. TYPE below passes 0 and supplies its own spacing instead.
        val timeStyle = headerStyle(0L, composer, 1)
        val paletteLocal = PaletteLocal.palette
        val timeColor = (composer.k(paletteLocal) as AppPalette).textMuted
        Q.c1_2.b(
            "TIME", d_2.o(emptyModifier, widths.time), timeColor, 0L, null, 0L, null, 0L, 2, false,
            1, 0, timeStyle, composer, 6, 3504, 51192
        )
        // widths.gap separates TIME, ITEM and COST. TYPE is set apart by the separate
        // widths.typeGap.
        val gap = widths.gap
        z.b_2.b(composer, d_2.o(emptyModifier, gap))
        val itemStyle = headerStyle(0L, composer, 1)
        val itemColor = (composer.k(paletteLocal) as AppPalette).textMuted
        // The weight is the constant 1.0f, so this check never throws. Together with the
        // Float.MAX_VALUE cap below, it follows the layout rule that a weight must be greater than
        // zero and no larger than Float.MAX_VALUE.
        if (!(1.0f > 0.0)) {
            val message = "invalid weight ${1.0f}; must be greater than zero"
            throw IllegalArgumentException(message)
        }
        Q.c1_2.b(
            "ITEM", LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true), itemColor, 0L,
            null, 0L, null, 0L, 2, false, 1, 0, itemStyle, composer, 6, 3504, 51192
        )
        z.b_2.b(composer, d_2.o(emptyModifier, gap))
        val costStyle = headerStyle(0L, composer, 1)
        val costColor = (composer.k(paletteLocal) as AppPalette).textMuted
        Q.c1_2.b(
            "COST", d_2.o(emptyModifier, widths.cost), costColor, 0L, null, 0L, Y0.g_2(6), 0L, 2,
            false, 1, 0, costStyle, composer, 6, 3504, 50680
        )
        z.b_2.b(composer, d_2.o(emptyModifier, widths.typeGap))
        val typeStyle = headerStyle(z0_2.b(0.4), composer, 0)
        val typeColor = (composer.k(paletteLocal) as AppPalette).textMuted
        Q.c1_2.b(
            "TYPE", d_2.o(emptyModifier, widths.type), typeColor, 0L, null, 0L, Y0.g_2(3), 0L, 2,
            false, 1, 0, typeStyle, composer, 6, 3504, 50680
        )
        composer.q(true)
    }
    val scope = composer.v()
    if (scope != null) {
        // The restart passes resolvedModifier with the same defaultFlags, so a defaulted modifier
        // resolves to g0.n_2.a again.
        scope.d = { restartComposer: U.p_2, _: Int ->
            LedgerHeader(changed or 1, defaultFlags, restartComposer, resolvedModifier)
        }
    }
}

fun EntryRow(
    entry: Entry,
    symbol: String,
    onDelete: () -> Unit,
    modifier: g0.q_2,
    onTap: (() -> Unit)?,
    composer: U.p_2,
    changed: Int,
    defaultFlags: Int,
) {
    composer.b0(1796785127)
    // The groups are entry 0, symbol 1, onDelete 2 and modifier 3. Slot 4 compares the constant
    // false, and onTap is slot 5 with default bit 0x20.
    var dirty = if ((changed and 0xe) == 0) (if (composer.f(entry)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.f(symbol)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.h(onDelete)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 2048 else 1024)
    }
    if ((defaultFlags and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.g(false)) 16384 else 8192)
    }
    val tapDefault = defaultFlags and 0x20
    var resolvedTap = onTap
    if (tapDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onTap)) 131072 else 65536)
    }
    // 0x5b6db with 74898 checks for 2 in each of the six groups (2+16+128+1024+8192+65536).
    if ((0x5b6db and dirty) == 74898 && composer.E()) {
        composer.S()
    } else {
        // A defaulted onTap becomes null. That selects the gesture branch below instead of the
        // HapticClick pair.
        if (tapDefault != 0) {
            resolvedTap = null
        }
        val amountText = MoneyFormat.format(symbol, entry.amount)
        val widths = rememberColumnWidths(composer)
        val haptics = HapticsProvider.rememberHaptics(composer)
        composer.Z(-354569714)
        val emptyModifier = g0.n_2.a
        val gestureModifier: g0.q_2
        // With onTap present, onDelete and onTap are each wrapped in HapticClick with tags 0 and
        // 1, and both wrappers share the same haptics.
        if (resolvedTap != null) {
            val role = L0.h(0)
            val click = HapticClick(haptics, onDelete, 0)
            val longClick = HapticClick(haptics, resolvedTap, 1)
            gestureModifier = g0.a.a(emptyModifier, androidx.compose.foundation.c_2(role, click, longClick))
        } else {
            // Without onTap, onDelete is passed both directly and inside EntryLongPressGesture.
            val pressModifier = y0.y_2.a(emptyModifier, onDelete, EntryLongPressGesture(haptics, onDelete, null))
            composer.Z(-354549384)
            // 256 means onDelete's group reads 4, i.e. composer.h returned true. Only then is the
            // stored semantics block rebuilt; otherwise the existing one is reused.
            val deleteChanged = (dirty and 0x380) == 256
            var semantics = composer.N()
            if (deleteChanged || semantics == U.l_2.a) {
                semantics = K.S_2(onDelete, 4)
                composer.j0(semantics)
            }
            @Suppress("UNCHECKED_CAST")
            val semanticsBlock = semantics as (Any?) -> Unit
            composer.q(false)
            gestureModifier = L0.l_2.a(pressModifier, true, semanticsBlock)
        }
        composer.q(false)
        val content = c0.c_2.c(-1385115386, composer, EntryRowContent(false, entry, widths, amountText))
        val topStart = g0.b_2.p
        // This composer.Z is closed by the composer.q(false) that follows the node's
        // composer.q(true), after the content is invoked.
        composer.Z(1897292580)
        val boxModifier = d_2.c(modifier, 1.0f).j(gestureModifier)
        val boxPolicy = z.m_2.e(topStart, false)
        val keyHash = composer.P
        val locals = composer.m()
        val materialized = g0.a.c(composer, boxModifier)
        val factory = E0.j.b
        composer.d0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.m0()
        }
        U.d_2.U(E0.j.f, composer, boxPolicy)
        U.d_2.U(E0.j.e, composer, locals)
        val setCompositeKey = E0.j.g
        if (composer.O || composer.N() != keyHash) {
            e1.a.t(keyHash, composer, keyHash, setCompositeKey)
        }
        U.d_2.U(E0.j.d, composer, materialized)
        content.invoke(composer, 6)
        composer.q(true)
        composer.q(false)
    }
    // finalTap is null whenever onTap was defaulted, so a restart keeps taking the gesture branch.
    val finalTap = resolvedTap
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            EntryRow(entry, symbol, onDelete, modifier, finalTap, restartComposer, changed or 1, defaultFlags)
        }
    }
}

fun CapsLabel(
    text: String,
    modifier: g0.q_2?,
    color: n0.u_2?,
    fontSize: Int,
    textAlign: Y0.g_2?,
    allCaps: Boolean,
    maxLines: Int,
    composer: U.p_2,
    changed: Int,
    defaultFlags: Int,
) {
    composer.b0(455475416)
    var dirty = if ((changed and 0xe) == 0) (if (composer.f(text)) 4 else 2) or changed else changed
    val modifierDefault = defaultFlags and 2
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.f(color)) 256 else 128)
    }
    val sizeDefault = defaultFlags and 8
    var resolvedSize = fontSize
    if (sizeDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.d(fontSize)) 2048 else 1024)
    }
    val alignDefault = defaultFlags and 0x10
    var resolvedAlign = textAlign
    if (alignDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.f(textAlign)) 16384 else 8192)
    }
    // Slot 5 (allCaps) is forced to 6 and never compared. 0x1b0000 additionally forces slot 6
    // (maxLines) to 6 when maxLines is defaulted.
    var flags = 0x30000 or dirty
    val maxLinesDefault = defaultFlags and 0x40
    var resolvedMaxLines = maxLines
    var resolvedAllCaps = allCaps
    if (maxLinesDefault != 0) {
        flags = 0x1b0000 or dirty
    } else if ((0x380000 and changed) == 0) {
        flags = flags or (if (composer.d(maxLines)) 1048576 else 524288)
    }
    // 599186 is 2 in each of the seven groups kept by 0x2db6db (2+16+128+1024+8192+65536+524288).
    if ((0x2db6db and flags) == 599186 && composer.E()) {
        composer.S()
    } else {
        // The defaults are g0.n_2.a, fontSize 12, no alignment and Int.MAX_VALUE lines.
        resolvedModifier = if (modifierDefault != 0) g0.n_2.a else resolvedModifier
        if (sizeDefault != 0) {
            resolvedSize = 12
        }
        if (alignDefault != 0) {
            resolvedAlign = null
        }
        if (maxLinesDefault != 0) {
            resolvedMaxLines = Int.MAX_VALUE
        }
        composer.Z(-742769873)
        // A null color falls back to palette.accent.
        val textColor = if (color == null) (composer.k(PaletteLocal.palette) as AppPalette).accent else color.a
        composer.q(false)
        // Labels never render below 11sp
        val clampedSize = if (resolvedSize < 11) 11 else resolvedSize
        // Size 11, including anything raised to 11, uses TextStyles.label unchanged. Larger sizes
        // derive from TextStyles.labelLarge, with the second size set to 1.35 times the size. For
        // example, 12 gives 16.2 and 14 gives 18.9.
        val style = if (clampedSize <= 11) {
            TextStyles.label
        } else {
            N0.G_2.a(
                TextStyles.labelLarge, 0L, z0_2.c(clampedSize), null, null, 0L, 0,
                z0_2.e(clampedSize * 1.35f, 4294967296L), null, 16646141
            )
        }
        // The text is uppercased whatever allCaps says, and resolvedAllCaps is set to true for the
        // restart.
        val upperText = text.uppercase()
        Q.c1_2.b(
            upperText, resolvedModifier, textColor, 0L, null, 0L, null, 0L, if (resolvedMaxLines == 1) 2 else 1, true,
            resolvedMaxLines, 0,
            if (resolvedAlign != null) N0.G_2.a(style, 0L, 0L, null, null, 0L, resolvedAlign.a, 0L, null, 16744447) else style,
            composer, flags and 0x70, (flags shr 9) and 0x1f80, 51192
        )
        resolvedAllCaps = true
    }
    val finalModifier = resolvedModifier
    val finalSize = resolvedSize
    val finalAlign = resolvedAlign
    val finalAllCaps = resolvedAllCaps
    val finalMaxLines = resolvedMaxLines
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            CapsLabel(
                text, finalModifier, color, finalSize, finalAlign, finalAllCaps, finalMaxLines,
                restartComposer, changed or 1, defaultFlags
            )
        }
    }
}

fun ActionButton(
    label: String,
    onClick: () -> Unit,
    modifier: g0.q_2,
    enabled: Boolean,
    primary: Boolean,
    composer: U.p_2,
    changed: Int,
    defaultFlags: Int,
) {
    composer.b0(-1974401720)
    var dirty = if ((changed and 0xe) == 0) (if (composer.f(label)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 32 else 16)
    }
    val modifierDefault = defaultFlags and 4
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 256 else 128)
    }
    val enabledDefault = defaultFlags and 8
    var resolvedEnabled = enabled
    if (enabledDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.g(enabled)) 2048 else 1024)
    }
    val primaryDefault = defaultFlags and 0x10
    var resolvedPrimary = primary
    if (primaryDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.g(primary)) 16384 else 8192)
    }
    if ((0xb6db and dirty) == 9362 && composer.E()) {
        composer.S()
    } else {
        // The defaults are g0.n_2.a, enabled true and primary false.
        if (modifierDefault != 0) {
            resolvedModifier = g0.n_2.a
        }
        if (enabledDefault != 0) {
            resolvedEnabled = true
        }
        if (primaryDefault != 0) {
            resolvedPrimary = false
        }
        val palette = composer.k(PaletteLocal.palette) as AppPalette
        // Disabled is checked first, so a disabled primary button gets faded textMuted rather than
        // accentText.
        val textColor = if (!resolvedEnabled) {
            n0.u_2.c(0.45f, palette.textMuted)
        } else if (resolvedPrimary) {
            palette.accentText
        } else {
            palette.textSecondary
        }
        val clickModifier = androidx.compose.foundation.a.e(
            d_2.g(resolvedModifier, 44f, 0.0f, 2),
            resolvedEnabled,
            null,
            null,
            onClick,
            6
        )
        val padding = 10f
        val paddedModifier = c_2.h(clickModifier, padding, padding)
        val boxPolicy = z.m_2.e(g0.b_2.t, false)
        val keyHash = composer.P
        val locals = composer.m()
        val materialized = g0.a.c(composer, paddedModifier)
        val factory = E0.j.b
        composer.d0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.m0()
        }
        U.d_2.U(E0.j.f, composer, boxPolicy)
        U.d_2.U(E0.j.e, composer, locals)
        val setCompositeKey = E0.j.g
        if (composer.O || composer.N() != keyHash) {
            e1.a.t(keyHash, composer, keyHash, setCompositeKey)
        }
        U.d_2.U(E0.j.d, composer, materialized)
        Q.c1_2.b(
            label,
            null,
            textColor,
            0L,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            TextStyles.button,
            composer,
            dirty and 0xe,
            1572864,
            65530
        )
        composer.q(true)
    }
    val finalModifier = resolvedModifier
    val finalEnabled = resolvedEnabled
    val finalPrimary = resolvedPrimary
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            ActionButton(
                label, onClick, finalModifier, finalEnabled, finalPrimary,
                restartComposer, changed or 1, defaultFlags
            )
        }
    }
}

fun AnimatedButton(
    onClick: () -> Unit,
    modifier: g0.q_2,
    enabled: Boolean,
    text: String,
    height: Float,
    composer: U.p_2,
    changed: Int,
    defaultFlags: Int,
) {
    composer.b0(-1321049190)
    var dirty = if ((changed and 0xe) == 0) (if (composer.h(onClick)) 4 else 2) or changed else changed
    val modifierDefault = defaultFlags and 2
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 32 else 16)
    }
    val enabledDefault = defaultFlags and 4
    var resolvedEnabled = enabled
    if (enabledDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.g(enabled)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.f(text)) 2048 else 1024)
    }
    val heightDefault = defaultFlags and 0x10
    var resolvedHeight = height
    if (heightDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.c(height)) 16384 else 8192)
    }
    // 0x30000 forces slot 5 to 6. 74898 then checks for 2 in each of the six groups.
    val flags = dirty or 0x30000
    if ((0x5b6db and flags) == 74898 && composer.E()) {
        composer.S()
    } else {
        if (modifierDefault != 0) {
            resolvedModifier = g0.n_2.a
        }
        if (enabledDefault != 0) {
            resolvedEnabled = true
        }
        // The defaults are g0.n_2.a, enabled true and height 54f.
        if (heightDefault != 0) {
            resolvedHeight = 54f
        }
        composer.Z(771863165)
        // The interaction source is created only when nothing is stored, then reused. isPressed is
        // read from the same instance that Q.q0_2.b receives.
        var source = composer.N()
        if (source == U.l_2.a) {
            source = y.i_2()
            composer.j0(source)
        }
        val interactionSource = source as y.i_2
        composer.q(false)
        val isPressed = l4.x_2.b(interactionSource, composer, 6)
        // Shrinks slightly while pressed
        val pressScale = t.g_2.a(
            if ((isPressed.value as Boolean) && resolvedEnabled) 0.95f else 1.0f,
            if (isPressed.value as Boolean) {
                // The target drops to 0.95 only when pressed and enabled, but the spec is chosen
                // from isPressed alone. A press on a disabled button still switches specs while
                // the target stays 1.0.
                if (AnimationSpecs.isDarkMode()) t.d_2.p(1.0f, 10000.0f, null, 4) else t.d_2.q(1, 0, null, 6)
            } else {
                if (AnimationSpecs.isDarkMode()) t.d_2.p(0.5f, 1500.0f, null, 4) else t.d_2.q(1, 0, null, 6)
            },
            "giltPress",
            composer,
            3136,
            20
        )
        val buttonShape = ShapeTokens.pill
        val defaultPadding = Q.r_2.a
        val paletteLocal = PaletteLocal.palette
        val colors = Q.r_2.a(
            (composer.k(paletteLocal) as AppPalette).accent,
            (composer.k(paletteLocal) as AppPalette).surface,
            n0.u_2.c(0.35f, (composer.k(paletteLocal) as AppPalette).accent),
            n0.u_2.c(0.6f, (composer.k(paletteLocal) as AppPalette).surface),
            composer,
            0
        )
        val elevation = Q.r_2.b(3f, 1f, 28)
        val horizontal = 20f
        val vertical = 10f
        val contentPadding = z.V_2(horizontal, vertical, horizontal, vertical)
        val scaleValue = (pressScale.value as Number).toFloat()
        // The flags pass onClick's group (0xe) and enabled's group (0x380) straight through,
        // because both arguments keep the same positions in Q.q0_2.b.
        Q.q0_2.b(
            onClick,
            d_2.g(
                if (scaleValue == 1.0f && scaleValue == 1.0f) {
                    // At exactly 1.0 the modifier is used as is. Any other value is passed as both
                    // of the two scale arguments.
                    resolvedModifier
                } else {
                    androidx.compose.ui.graphics.a.b(
                        resolvedModifier, scaleValue, scaleValue, 0.0f, 0.0f, null, false, 131068
                    )
                },
                resolvedHeight,
                0.0f,
                2
            ),
            resolvedEnabled,
            buttonShape,
            colors,
            elevation,
            null,
            contentPadding,
            interactionSource,
            c0.c_2.c(-781949046, composer, Q.R0_2(text, 2)),
            composer,
            0x36c00c00 or (flags and 0xe) or (flags and 0x380),
            64
        )
    }
    val finalModifier = resolvedModifier
    val finalEnabled = resolvedEnabled
    val finalHeight = resolvedHeight
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            AnimatedButton(
                onClick, finalModifier, finalEnabled, text, finalHeight,
                restartComposer, changed or 1, defaultFlags
            )
        }
    }
}

fun Divider(
    modifier: g0.q_2,
    length: Float,
    thickness: Float,
    composer: U.p_2,
    changed: Int,
    defaultFlags: Int,
) {
    composer.b0(-975007335)
    val modifierDefault = defaultFlags and 1
    var resolvedModifier = modifier
    var resolvedThickness = thickness
    val dirty = if (modifierDefault != 0) {
        changed or 6
    } else if ((changed and 0xe) == 0) {
        (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if (((dirty or 0x180) and 0x2db) == 146 && composer.E()) {
        composer.S()
    } else {
        if (modifierDefault != 0) {
            resolvedModifier = g0.n_2.a
        }
        resolvedThickness = 1.5f
        z.m_2.a(
            0,
            composer,
            androidx.compose.foundation.a.b(
                d_2.e(d_2.o(resolvedModifier, length), resolvedThickness),
                (composer.k(PaletteLocal.palette) as AppPalette).secondaryAccent,
                n0.N.a_2
            )
        )
    }
    val finalModifier = resolvedModifier
    val finalThickness = resolvedThickness
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            Divider(finalModifier, length, finalThickness, restartComposer, changed or 1, defaultFlags)
        }
    }
}

fun SelectableChip(
    onClick: () -> Unit,
    label: String,
    modifier: g0.q_2,
    enabled: Boolean,
    selected: Boolean,
    color: n0.u_2?,
    icon: c0.b_2,
    composer: U.p_2,
    changed: Int,
    defaultFlags: Int,
) {
    composer.b0(-2066581567)
    // onClick is always compared, and 0x180 fixes modifier's group at 6. When enabled is
    // defaulted, 0xd80 (0x180 + 0xc00) sets both modifier and enabled groups to 6 and skips the
    // enabled comparison.
    val withClick = changed or (if (composer.h(onClick)) 4 else 2)
    val withModifier = withClick or 0x180
    val enabledDefault = defaultFlags and 8
    var dirty = if (enabledDefault != 0) {
        withClick or 0xd80
    } else {
        withModifier or (if (composer.g(enabled)) 2048 else 1024)
    }
    val selectedDefault = defaultFlags and 0x10
    if (selectedDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (composer.g(selected)) 16384 else 8192)
    }
    val colorDefault = defaultFlags and 0x20
    var resolvedColor = color
    dirty = if (colorDefault != 0) {
        dirty or 0x30000
    } else {
        dirty or (if (composer.f(color)) 131072 else 65536)
    }
    var resolvedEnabled = enabled
    var resolvedSelected = selected
    val resolvedModifier: g0.q_2
    if ((dirty and 0x2db6db) == 599186 && composer.E()) {
        composer.S()
        resolvedModifier = modifier
    } else {
        val emptyModifier = g0.n_2.a
        if (enabledDefault != 0) {
            resolvedEnabled = true
        }
        if (selectedDefault != 0) {
            resolvedSelected = false
        }
        if (colorDefault != 0) {
            resolvedColor = null
        }
        val palette = composer.k(PaletteLocal.palette) as AppPalette
        composer.Z(-1173325963)
        var source = composer.N()
        val emptySlot = U.l_2.a
        if (source == emptySlot) {
            source = y.i_2()
            composer.j0(source)
        }
        // The same interactionSource instance is handed to M6.b and to the click modifier.
        val interactionSource = source as y.i_2
        composer.q(false)
        // A selected chip fills with color when one is given, otherwise palette.accent. An
        // unselected chip uses palette.surface.
        val fillColor: Long = if (resolvedSelected) {
            if (resolvedColor != null) resolvedColor.a else palette.accent
        } else {
            palette.surface
        }
        // The selected border uses factor 0.85 when enabled and 0.38 when disabled. The unselected
        // border uses secondaryAccent at 0.32, whatever enabled says.
        val border: u.v_2 = if (resolvedSelected) {
            G7.a(
                1f,
                n0.u_2.c(
                    if (resolvedEnabled) 0.85f else 0.38f,
                    if (resolvedColor != null) resolvedColor.a else palette.accent
                )
            )
        } else {
            G7.a(1f, n0.u_2.c(0.32f, palette.secondaryAccent))
        }
        val sizedModifier = M6.b(
            d_2.k(emptyModifier, FontScale.scaledSize(48.0f, composer)),
            interactionSource,
            resolvedEnabled
        )
        composer.Z(-1173304004)
        val styleModifier: g0.q_2
        // Selected chips get the filled background plus the border built above. Unselected chips
        // get the CHIP shadow spec instead, so that border is used only when selected.
        if (resolvedSelected) {
            val background = if (!resolvedEnabled) n0.u_2.c(0.45f, fillColor) else fillColor
            val shape = ShapeTokens.pill
            val filled = androidx.compose.foundation.a.b(emptyModifier, background, shape)
            val borderBrush = border.b
            styleModifier = F7.b(filled, border.a, borderBrush, shape)
        } else {
            styleModifier = ButtonShapeDefaults.shadow(
                emptyModifier,
                ButtonShapeDefaults.spec(ButtonVariant.CHIP, true, composer),
                ShapeTokens.pill
            )
        }
        composer.q(false)
        val clickModifier = androidx.compose.foundation.a.d(
            sizedModifier.j(styleModifier),
            interactionSource,
            null,
            resolvedEnabled,
            L0.h(0),
            onClick,
            8
        )
        composer.Z(-1173280162)
        var description = composer.N()
        if (description == emptySlot) {
            description = L0.m_2(label, 5)
            composer.j0(description)
        }
        @Suppress("UNCHECKED_CAST")
        val semanticsBlock = description as (Any?) -> Unit
        composer.q(false)
        val semanticModifier = L0.l_2.a(clickModifier, false, semanticsBlock)
        val center = g0.b_2.t
        val outerPolicy = z.m_2.e(center, false)
        val keyHash = composer.P
        val locals = composer.m()
        val materialized = g0.a.c(composer, semanticModifier)
        val factory = E0.j.b
        composer.d0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.m0()
        }
        val setMeasurePolicy = E0.j.f
        U.d_2.U(setMeasurePolicy, composer, outerPolicy)
        val setLocals = E0.j.e
        U.d_2.U(setLocals, composer, locals)
        val setCompositeKey = E0.j.g
        if (composer.O || composer.N() != keyHash) {
            e1.a.t(keyHash, composer, keyHash, setCompositeKey)
        }
        val setModifier = E0.j.d
        U.d_2.U(setModifier, composer, materialized)
        val iconModifier = d_2.k(emptyModifier, 22f)
        val iconPolicy = z.m_2.e(center, false)
        val iconKeyHash = composer.P
        val iconLocals = composer.m()
        val iconMaterialized = g0.a.c(composer, iconModifier)
        composer.d0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.m0()
        }
        U.d_2.U(setMeasurePolicy, composer, iconPolicy)
        U.d_2.U(setLocals, composer, iconLocals)
        if (composer.O || composer.N() != iconKeyHash) {
            e1.a.t(iconKeyHash, composer, iconKeyHash, setCompositeKey)
        }
        U.d_2.U(setModifier, composer, iconMaterialized)
        // The icon is composed inside an inner node built from d_2.k(emptyModifier, 22f). The two
        // composer.q(true) calls close the inner node first, then the outer one.
        icon.invoke(composer, 6)
        composer.q(true)
        composer.q(true)
        resolvedModifier = emptyModifier
    }
    val finalEnabled = resolvedEnabled
    val finalSelected = resolvedSelected
    val finalColor = resolvedColor
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            SelectableChip(
                onClick, label, resolvedModifier, finalEnabled, finalSelected, finalColor, icon,
                restartComposer, changed or 1, defaultFlags
            )
        }
    }
}

fun CategoryRow(
    insight: Insight,
    modifier: g0.q_2,
    composer: U.p_2,
    changed: Int,
) {
    composer.b0(-1039012877)
    val dirty = changed or (if (composer.f(insight)) 4 else 2) or (if (composer.f(modifier)) 32 else 16)
    // 0x5b keeps the low two bits of slots 0 and 1 plus bit 0 of slot 2. 18 is 2 in both compared
    // groups (2+16).
    if ((dirty and 0x5b) == 18 && composer.E()) {
        composer.S()
    } else {
        val palette = composer.k(PaletteLocal.palette) as AppPalette
        // Colours are picked by ordinal. Reordering the kinds changes the colours, and any ordinal
        // above 2 throws NoWhenBranchMatchedException.
        val accent = when (insight.kind.ordinal) {
            0 -> palette.success
            1 -> palette.secondaryAccent
            2 -> palette.danger
            else -> throw NoWhenBranchMatchedException()
        }
        val chipModifier = c_2.g(
            ButtonShapeDefaults.shadow(
                d_2.c(modifier, 1.0f),
                ButtonShapeDefaults.spec(ButtonVariant.CHIP, true, composer),
                ShapeTokens.card
            ),
            14f
        )
        val columnPolicy = z.q_2.a(z.i_2.c, g0.b_2.B, composer, 0)
        val keyHash = composer.P
        val locals = composer.m()
        val materialized = g0.a.c(composer, chipModifier)
        val factory = E0.j.b
        composer.d0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.m0()
        }
        val setMeasurePolicy = E0.j.f
        U.d_2.U(setMeasurePolicy, composer, columnPolicy)
        val setLocals = E0.j.e
        U.d_2.U(setLocals, composer, locals)
        val setCompositeKey = E0.j.g
        if (composer.O || composer.N() != keyHash) {
            e1.a.t(keyHash, composer, keyHash, setCompositeKey)
        }
        val setModifier = E0.j.d
        U.d_2.U(setModifier, composer, materialized)
        val centerVertically = g0.b_2.z
        val emptyModifier = g0.n_2.a
        val rowPolicy = z.a0_2.b(z.i_2.a, centerVertically, composer, 48)
        val rowKeyHash = composer.P
        val rowLocals = composer.m()
        val rowMaterialized = g0.a.c(composer, emptyModifier)
        composer.d0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.m0()
        }
        U.d_2.U(setMeasurePolicy, composer, rowPolicy)
        U.d_2.U(setLocals, composer, rowLocals)
        if (composer.O || composer.N() != rowKeyHash) {
            e1.a.t(rowKeyHash, composer, rowKeyHash, setCompositeKey)
        }
        U.d_2.U(setModifier, composer, rowMaterialized)
        val dotSize = 8f
        z.m_2.a(
            0,
            composer,
            androidx.compose.foundation.a.b(d_2.k(emptyModifier, dotSize), accent, ShapeTokens.circle)
        )
        // The spacer reuses dotSize, so the gap after the dot equals the dot's own size.
        z.b_2.b(composer, d_2.o(emptyModifier, dotSize))
        val upperTitle = insight.title.uppercase()
        // defaultFlags 114 sets bits 0x02, 0x10 and 0x40, so CapsLabel uses its defaults for
        // modifier, textAlign and maxLines and ignores the null and 0 passed here. Bit 0x20 is not
        // read by CapsLabel. 3072 (0xc00) forces fontSize's group to 6, so 11 is used as given.
        CapsLabel(upperTitle, null, n0.u_2(accent), 11, null, false, 0, composer, 3072, 114)
        composer.q(true)
        z.b_2.b(composer, d_2.e(emptyModifier, 6f))
        val bodyStyle = TextStyles.body
        val textColor = palette.textPrimary
        Q.c1_2.b(
            insight.message,
            null,
            textColor,
            0L,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            bodyStyle,
            composer,
            0,
            1572864,
            65530
        )
        composer.q(true)
    }
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            CategoryRow(insight, modifier, restartComposer, changed or 1)
        }
    }
}

fun LabeledField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: g0.q_2,
    singleLine: Boolean,
    keyboardOptions: G.W_2?,
    isError: Boolean,
    supportingText: String?,
    textStyle: N0.G_2?,
    placeholder: String?,
    composer: U.p_2,
    changed: Int,
    defaultFlags: Int,
) {
    composer.b0(356973314)
    var dirty = if ((changed and 0xe) == 0) (if (composer.f(value)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.h(onValueChange)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.f(label)) 256 else 128)
    }
    val modifierDefault = defaultFlags and 8
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 2048 else 1024)
    }
    val singleLineDefault = defaultFlags and 0x10
    var resolvedSingleLine = singleLine
    if (singleLineDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.g(singleLine)) 16384 else 8192)
    }
    val keyboardDefault = defaultFlags and 0x20
    var resolvedKeyboard = keyboardOptions
    if (keyboardDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composer.f(keyboardOptions)) 131072 else 65536)
    }
    val errorDefault = defaultFlags and 0x40
    var resolvedError = isError
    if (errorDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (composer.g(isError)) 1048576 else 524288)
    }
    val supportingDefault = defaultFlags and 0x80
    var resolvedSupporting = supportingText
    if (supportingDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0x1c00000) == 0) {
        dirty = dirty or (if (composer.f(supportingText)) 8388608 else 4194304)
    }
    val styleDefault = defaultFlags and 0x100
    if (styleDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0xe000000) == 0) {
        dirty = dirty or (if (composer.f(textStyle)) 67108864 else 33554432)
    }
    if ((changed and 0x70000000) == 0) {
        // placeholder is compared only when bit 0x200 is clear. A defaulted placeholder always
        // records 2 in its group (268435456).
        dirty = dirty or (if ((defaultFlags and 0x200) == 0 && composer.f(placeholder)) 536870912 else 268435456)
    }
    var resolvedStyle = textStyle
    var finalPlaceholder = placeholder
    // 306783378 is 2 in all ten groups kept by 0x5b6db6db.
    if ((dirty and 0x5b6db6db) == 306783378 && composer.E()) {
        composer.S()
    } else {
        composer.U()
        val emptyModifier = g0.n_2.a
        var resolvedPlaceholder: String?
        if ((changed and 1) != 0 && !composer.C()) {
            composer.S()
            if ((defaultFlags and 0x200) != 0) {
                dirty = dirty and 0x70000000.inv()
            }
            resolvedPlaceholder = placeholder
        } else {
            // The defaults are g0.n_2.a, single line, G.W_2.d keyboard, no error, no supporting
            // text and TextStyles.input.
            if (modifierDefault != 0) {
                resolvedModifier = emptyModifier
            }
            if (singleLineDefault != 0) {
                resolvedSingleLine = true
            }
            if (keyboardDefault != 0) {
                resolvedKeyboard = G.W_2.d
            }
            if (errorDefault != 0) {
                resolvedError = false
            }
            if (supportingDefault != 0) {
                resolvedSupporting = null
            }
            resolvedStyle = if (styleDefault != 0) TextStyles.input else textStyle
            if ((defaultFlags and 0x200) != 0) {
                // Default placeholder: the label in sentence case
                var defaultPlaceholder = label.lowercase()
                // An empty label gives an empty placeholder. For example, "AMOUNT SPENT" becomes
                // "amount spent" and then "Amount spent".
                if (defaultPlaceholder.length > 0) {
                    val builder = StringBuilder()
                    val first = defaultPlaceholder[0]
                    var head = first.toString().uppercase()
                    if (head.length > 1) {
                        if (first != '\u0149') {
                            val headFirst = head[0]
                            val headRest = head.substring(1).lowercase()
                            head = headFirst + headRest
                        }
                    } else {
                        head = Character.toTitleCase(first).toString()
                    }
                    defaultPlaceholder = builder.append(head).append(defaultPlaceholder.substring(1)).toString()
                }
                resolvedPlaceholder = defaultPlaceholder
                // Slot 9 is cleared because the placeholder now comes from label rather than from
                // the argument. The restart path above clears it the same way when bit 0x200 is
                // set.
                dirty = dirty and 0x70000000.inv()
            } else {
                resolvedPlaceholder = placeholder
            }
        }
        composer.r()
        val palette = composer.k(PaletteLocal.palette) as AppPalette
        composer.Z(-2060587911)
        var focusState = composer.N()
        val emptySlot = U.l_2.a
        // focusState is created once as false. The same object feeds F0.Y_2 and every
        // focus-dependent colour below.
        if (focusState == emptySlot) {
            focusState = U.d_2.L(false, U.Q_2.u)
            composer.j0(focusState)
        }
        val focused = focusState as U.X_2
        composer.q(false)
        // Error outranks focus for the underline: accent first, then secondaryAccent when focused,
        // else outlineVariant.
        val underlineColor = if (resolvedError) {
            palette.accent
        } else if (focused.value as Boolean) {
            palette.secondaryAccent
        } else {
            palette.outlineVariant
        }
        val columnPolicy = z.q_2.a(z.i_2.c, g0.b_2.B, composer, 0)
        val keyHash = composer.P
        val locals = composer.m()
        val materialized = g0.a.c(composer, resolvedModifier)
        val factory = E0.j.b
        composer.d0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.m0()
        }
        U.d_2.U(E0.j.f, composer, columnPolicy)
        U.d_2.U(E0.j.e, composer, locals)
        val setCompositeKey = E0.j.g
        if (composer.O || composer.N() != keyHash) {
            e1.a.t(keyHash, composer, keyHash, setCompositeKey)
        }
        U.d_2.U(E0.j.d, composer, materialized)
        val upperLabel = label.uppercase()
        val labelStyle = TextStyles.label
        Q.c1_2.b(
            upperLabel, null, if (resolvedError || (focused.value as Boolean)) palette.accent else palette.textMuted,
            0L, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 1572864, 65530
        )
        z.b_2.b(composer, d_2.e(emptyModifier, 6f))
        val fieldStyle = N0.G_2.a(resolvedStyle, palette.textPrimary, 0L, null, null, 0L, 0, 0L, null, 16777214)
        val cursorBrush = n0.V_2(palette.accent)
        val fieldModifier = d_2.c(emptyModifier, 1.0f)
        composer.Z(1653184404)
        // 256 means label's group reads 4. The stored description is rebuilt then, or when nothing
        // is stored yet.
        val labelChanged = (dirty and 0x380) == 256
        var description = composer.N()
        if (labelChanged || description == emptySlot) {
            description = L0.m_2(label, 6)
            composer.j0(description)
        }
        @Suppress("UNCHECKED_CAST")
        val semanticsBlock = description as (Any?) -> Unit
        composer.q(false)
        val semanticModifier = L0.l_2.a(fieldModifier, false, semanticsBlock)
        composer.Z(1653186416)
        var focusHandler = composer.N()
        if (focusHandler == emptySlot) {
            focusHandler = F0.Y_2(focused, 12)
            composer.j0(focusHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onFocusChanged = focusHandler as (Any?) -> Unit
        composer.q(false)
        val focusModifier = androidx.compose.ui.focus.a.b(semanticModifier, onFocusChanged)
        val shadowSpec = ButtonShapeDefaults.spec(ButtonVariant.FIELD, false, composer)
        val corner = 8f
        val shadowModifier = ButtonShapeDefaults.shadow(focusModifier, shadowSpec, F.e_2.b(corner, corner))
        val borderWidth = 1f
        val borderColor: Long = if (focused.value as Boolean) {
            n0.u_2.c(0.45f, palette.secondaryAccent)
        } else {
            palette.outline
        }
        val border = G7.a(borderWidth, borderColor)
        val borderShape = F.e_2.b(corner, corner)
        val borderBrush = border.b
        finalPlaceholder = resolvedPlaceholder
        G.j.a(
            value,
            onValueChange,
            c_2.h(F7.b(shadowModifier, border.a, borderBrush, borderShape), 12f, 14f),
            false,
            fieldStyle,
            resolvedKeyboard,
            null,
            resolvedSingleLine,
            0,
            0,
            null,
            null,
            cursorBrush,
            c0.c_2.c(564596354, composer, G.j0_2(value, palette, resolvedPlaceholder, resolvedStyle, 4)),
            composer,
            (dirty and 0x7e) or ((dirty shl 3) and 0x380000) or ((dirty shl 12) and 0xe000000),
            16024
        )
        z.m_2.a(
            0,
            composer,
            androidx.compose.foundation.a.b(d_2.e(d_2.c(emptyModifier, 1.0f), 2f), underlineColor, n0.N.a_2)
        )
        composer.Z(1653222390)
        val supporting = resolvedSupporting
        // Supporting text is drawn only when it is non-null, in accentText while in error. The
        // shift moves supportingText's group (slot 7) to slot 0, its place as the first argument.
        if (supporting != null) {
            z.b_2.b(composer, d_2.e(emptyModifier, 4f))
            val captionStyle = TextStyles.caption
            Q.c1_2.b(
                supporting, null, if (resolvedError) palette.accentText else palette.textMuted, 0L, null, 0L, null, 0L,
                0, false, 0, 0, captionStyle, composer, (dirty shr 21) and 0xe, 1572864, 65530
            )
        }
        composer.q(false)
        composer.q(true)
    }
    val finalModifier = resolvedModifier
    val finalSingleLine = resolvedSingleLine
    val finalKeyboard = resolvedKeyboard
    val finalError = resolvedError
    val finalSupporting = resolvedSupporting
    val finalStyle = resolvedStyle
    val restartPlaceholder = finalPlaceholder
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            LabeledField(
                value, onValueChange, label, finalModifier, finalSingleLine, finalKeyboard, finalError,
                finalSupporting, finalStyle, restartPlaceholder, restartComposer, changed or 1, defaultFlags
            )
        }
    }
}

fun StreakMarkDialog(
    streak: StreakTier?,
    action: NeedsAction,
    composer: U.p_2,
    changed: Int,
) {
    composer.b0(-956010597)
    val dirty = (if (composer.f(streak)) 4 else 2) or changed or (if (composer.h(action)) 32 else 16)
    if ((dirty and 0x5b) == 18 && composer.E()) {
        composer.S()
    } else {
        // A null streak draws nothing, but it still registers the restart lambda before returning,
        // so a later run with a streak can compose the dialog.
        if (streak == null) {
            val scope = composer.v()
            if (scope != null) {
                scope.d = { restartComposer: U.p_2, _: Int ->
                    StreakMarkDialog(streak, action, restartComposer, changed or 1)
                }
                return
            }
            return
        }
        val feedback = LedgerColumnMetrics.rememberFeedback(composer)
        val days = streak.days
        val key: Int = days
        U.d_2.e(StreakEffect(feedback, null), composer, key)
        val accent = (composer.k(PaletteLocal.palette) as AppPalette).secondaryAccent
        val labelColor = n0.u_2(accent)
        val message = "Day $days of consecutive logging."
        // action serves as both onDismissRequest and onConfirm, and the shifts move its group into
        // slots 0 and 6. 0xc30180 (0x180 + 0x30000 + 0xc00000) sets the body, confirmLabel and
        // dismissLabel groups to 6 for the literals. defaultFlags 768 (0x100 + 0x200) makes
        // ConfirmDialog use its own defaults for dismissable and content, which are also false and
        // null.
        ConfirmDialog(
            action,
            streak.title,
            "STREAK MARK",
            labelColor,
            message,
            "Continue",
            action,
            "Close",
            false,
            null,
            composer,
            ((dirty shr 3) and 0xe) or 0xc30180 or ((dirty shl 15) and 0x380000),
            768
        )
    }
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            StreakMarkDialog(streak, action, restartComposer, changed or 1)
        }
    }
}

fun ColorBar(
    needsAmount: Long,
    wantsAmount: Long,
    needsShare: Int,
    wantsShare: Int,
    split: Float,
    modifier: g0.n_2,
    barHeight: Float,
    composer: U.p_2,
    changed: Int,
) {
    composer.b0(-2118216740)
    var dirty = if ((changed and 0xe) == 0) (if (composer.e(needsAmount)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.e(wantsAmount)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.d(needsShare)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.d(wantsShare)) 2048 else 1024)
    }
    // 0x1b0000 forces the modifier and barHeight groups (slots 5 and 6) to 6.
    val flags = (if ((changed and 0xe000) == 0) dirty or (if (composer.c(split)) 16384 else 8192) else dirty) or 0x1b0000
    val resolvedModifier: g0.n_2
    var resolvedHeight = barHeight
    if ((0x2db6db and flags) == 599186 && composer.E()) {
        composer.S()
        resolvedModifier = modifier
    } else {
        resolvedModifier = g0.n_2.a
        resolvedHeight = 10f
        val palette = composer.k(PaletteLocal.palette) as AppPalette
        // total is the plain Long sum of the two amounts, and it keys both stored blocks below.
        val total = needsAmount + wantsAmount
        val clippedModifier = P5_2.a(d_2.e(d_2.c(resolvedModifier, 1.0f), resolvedHeight), ShapeTokens.small)
        composer.Z(-1568676779)
        val totalChanged = composer.e(total)
        // Semantics are rebuilt when total differs, or when needsShare or wantsShare reads 4 in
        // its group (256 and 2048).
        val semanticsKeysChanged = totalChanged or ((flags and 0x380) == 256) or ((flags and 0x1c00) == 2048)
        var semantics = composer.N()
        val emptySlot = U.l_2.a
        if (semanticsKeysChanged || semantics == emptySlot) {
            semantics = ColorBarSemantics(needsShare, wantsShare, total)
            composer.j0(semantics)
        }
        @Suppress("UNCHECKED_CAST")
        val semanticsBlock = semantics as (Any?) -> Unit
        composer.q(false)
        val barModifier = L0.l_2.a(clippedModifier, false, semanticsBlock)
        composer.Z(-1568669878)
        // The drawing depends only on palette, total and split. Moving money between needs and
        // wants at the same total rebuilds it only through split (16384 means split's group reads
        // 4).
        val drawKeysChanged = composer.f(palette) or composer.e(total) or ((flags and 0xe000) == 16384)
        var drawing = composer.N()
        if (drawKeysChanged || drawing == emptySlot) {
            drawing = ColorBarDraw(palette, total, split)
            composer.j0(drawing)
        }
        @Suppress("UNCHECKED_CAST")
        val drawBlock = drawing as (Any?) -> Unit
        composer.q(false)
        O7.a(barModifier, drawBlock, composer, 0)
    }
    val finalHeight = resolvedHeight
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            ColorBar(
                needsAmount, wantsAmount, needsShare, wantsShare, split, resolvedModifier, finalHeight,
                restartComposer, changed or 1
            )
        }
    }
}

fun ConfirmDialog(
    onDismissRequest: () -> Unit,
    title: String,
    body: String?,
    labelColor: n0.u_2?,
    supporting: String?,
    confirmLabel: String,
    onConfirm: () -> Unit,
    dismissLabel: String?,
    dismissable: Boolean,
    content: c0.b_2?,
    composer: U.p_2,
    changed: Int,
    defaultFlags: Int,
) {
    composer.b0(-1536775633)
    var dirty = if ((changed and 0xe) == 0) (if (composer.h(onDismissRequest)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.f(title)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.f(body)) 256 else 128)
    }
    val colorDefault = defaultFlags and 8
    var resolvedColor = labelColor
    if (colorDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.f(labelColor)) 2048 else 1024)
    }
    val supportingDefault = defaultFlags and 0x10
    var resolvedSupporting = supporting
    if (supportingDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composer.f(supporting)) 16384 else 8192)
    }
    if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composer.f(confirmLabel)) 131072 else 65536)
    }
    if ((0x380000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onConfirm)) 1048576 else 524288)
    }
    if ((0x1c00000 and changed) == 0) {
        dirty = dirty or (if (composer.f(dismissLabel)) 8388608 else 4194304)
    }
    val dismissableDefault = defaultFlags and 0x100
    var resolvedDismissable = dismissable
    if (dismissableDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((0xe000000 and changed) == 0) {
        dirty = dirty or (if (composer.g(dismissable)) 67108864 else 33554432)
    }
    val contentDefault = defaultFlags and 0x200
    if (contentDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x70000000) == 0) {
        dirty = dirty or (if (composer.h(content)) 536870912 else 268435456)
    }
    val resolvedContent: c0.b_2?
    if ((dirty and 0x5b6db6db) == 306783378 && composer.E()) {
        composer.S()
        resolvedContent = content
    } else {
        if (colorDefault != 0) {
            resolvedColor = null
        }
        if (supportingDefault != 0) {
            resolvedSupporting = null
        }
        if (dismissableDefault != 0) {
            resolvedDismissable = false
        }
        // The defaults are a null labelColor, no supporting text, dismissable false and no
        // content.
        resolvedContent = if (contentDefault != 0) null else content
        val palette = composer.k(PaletteLocal.palette) as AppPalette
        composer.Z(1322169767)
        var closingState = composer.N()
        val emptySlot = U.l_2.a
        val policy = U.Q_2.u
        // closing and entered both start false and are stored once, then reused on later
        // compositions.
        if (closingState == emptySlot) {
            closingState = U.d_2.L(false, policy)
            composer.j0(closingState)
        }
        val closing = closingState as U.X_2
        var enteredState = e1.a.e(1322171559, composer, false)
        if (enteredState == emptySlot) {
            enteredState = U.d_2.L(false, policy)
            composer.j0(enteredState)
        }
        val entered = enteredState as U.X_2
        var dismissHandler = e1.a.e(1322173657, composer, false)
        if (dismissHandler == emptySlot) {
            dismissHandler = StateToggle(closing, 3)
            composer.j0(dismissHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val onDialogDismiss = dismissHandler as () -> Unit
        composer.q(false)
        // S4_2.a receives the stored StateToggle over closing, not onDismissRequest.
        // onDismissRequest and onConfirm reach only ConfirmDialogContent, together with closing
        // and entered.
        S4_2.a(
            onDialogDismiss,
            null,
            c0.c_2.c(
                -566489352,
                composer,
                ConfirmDialogContent(
                    onDismissRequest,
                    onConfirm,
                    closing,
                    entered,
                    body,
                    resolvedColor,
                    palette,
                    title,
                    resolvedContent,
                    resolvedSupporting,
                    resolvedDismissable,
                    confirmLabel,
                    dismissLabel
                )
            ),
            composer,
            390,
            2
        )
    }
    val finalColor = resolvedColor
    val finalSupporting = resolvedSupporting
    val finalDismissable = resolvedDismissable
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            ConfirmDialog(
                onDismissRequest,
                title,
                body,
                finalColor,
                finalSupporting,
                confirmLabel,
                onConfirm,
                dismissLabel,
                finalDismissable,
                resolvedContent,
                restartComposer,
                changed or 1,
                defaultFlags
            )
        }
    }
}

fun ToggleCard(
    modifier: g0.q_2,
    shape: n0.T_2,
    shadowed: Boolean,
    raised: Boolean,
    content: c0.b_2,
    composer: U.p_2,
    changed: Int,
    defaultFlags: Int,
) {
    composer.b0(-1568664477)
    val modifierDefault = defaultFlags and 1
    var resolvedModifier = modifier
    var dirty = if (modifierDefault != 0) {
        changed or 6
    } else {
        (if (composer.f(modifier)) 4 else 2) or changed
    }
    val shapeDefault = defaultFlags and 2
    var resolvedShape = shape
    if (shapeDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.f(shape)) 32 else 16)
    }
    val shadowedDefault = defaultFlags and 4
    var resolvedShadowed = shadowed
    if (shadowedDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composer.g(shadowed)) 256 else 128)
    }
    val raisedDefault = defaultFlags and 8
    var resolvedRaised = raised
    if (raisedDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composer.g(raised)) 2048 else 1024)
    }
    if ((dirty and 0xb6db) == 9362 && composer.E()) {
        composer.S()
    } else {
        val emptyModifier = g0.n_2.a
        if (modifierDefault != 0) {
            resolvedModifier = emptyModifier
        }
        // The defaults are ShapeTokens.panel, with shadowed and raised both true, so a default
        // card gets the RAISED spec.
        if (shapeDefault != 0) {
            resolvedShape = ShapeTokens.panel
        }
        if (shadowedDefault != 0) {
            resolvedShadowed = true
        }
        if (raisedDefault != 0) {
            resolvedRaised = true
        }
        val spec = ButtonShapeDefaults.spec(
            if (resolvedRaised) ButtonVariant.RAISED else ButtonVariant.FLAT,
            resolvedShadowed,
            composer
        )
        val cardModifier = ButtonShapeDefaults.shadow(d_2.c(resolvedModifier, 1.0f), spec, resolvedShape)
        val boxPolicy = z.m_2.e(g0.b_2.p, false)
        val keyHash = composer.P
        val locals = composer.m()
        val materialized = g0.a.c(composer, cardModifier)
        val factory = E0.j.b
        composer.d0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.m0()
        }
        val setMeasurePolicy = E0.j.f
        U.d_2.U(setMeasurePolicy, composer, boxPolicy)
        val setLocals = E0.j.e
        U.d_2.U(setLocals, composer, locals)
        val setCompositeKey = E0.j.g
        if (composer.O || composer.N() != keyHash) {
            e1.a.t(keyHash, composer, keyHash, setCompositeKey)
        }
        val setModifier = E0.j.d
        U.d_2.U(setModifier, composer, materialized)
        val columnPolicy = z.q_2.a(z.i_2.c, g0.b_2.B, composer, 0)
        val columnKeyHash = composer.P
        val columnLocals = composer.m()
        val columnMaterialized = g0.a.c(composer, emptyModifier)
        composer.d0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.m0()
        }
        U.d_2.U(setMeasurePolicy, composer, columnPolicy)
        U.d_2.U(setLocals, composer, columnLocals)
        if (composer.O || composer.N() != columnKeyHash) {
            e1.a.t(columnKeyHash, composer, columnKeyHash, setCompositeKey)
        }
        U.d_2.U(setModifier, composer, columnMaterialized)
        content.f(z.s_2.a, composer, 54)
        composer.q(true)
        composer.q(true)
    }
    val finalModifier = resolvedModifier
    val finalShape = resolvedShape
    val finalShadowed = resolvedShadowed
    val finalRaised = resolvedRaised
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            ToggleCard(
                finalModifier, finalShape, finalShadowed, finalRaised, content,
                restartComposer, changed or 1, defaultFlags
            )
        }
    }
}

fun AnimatedMessage(
    visible: Boolean,
    modifier: g0.q_2,
    text: String,
    key: String,
    composer: U.p_2,
    changed: Int,
) {
    composer.b0(-1113340679)
    val dirty = changed or (if (composer.g(visible)) 4 else 2) or
            (if (composer.f(text)) 256 else 128) or
            (if (composer.f(key)) 2048 else 1024)
    if ((dirty and 0x16db) == 1170 && composer.E()) {
        composer.S()
    } else {
        f7.c(
            visible,
            null,
            androidx.compose.animation.b_2.c(AnimationSpecs.enterFadeSpec(), 2)
                .a(androidx.compose.animation.b_2.e(AnimationSpecs.enterScaleSpec(), 0.8f)),
            androidx.compose.animation.b_2.d(AnimationSpecs.exitSpec(), 2)
                .a(androidx.compose.animation.b_2.f(AnimationSpecs.exitSpec(), 0.92f)),
            null,
            c0.c_2.c(1813104081, composer, AnimatedMessageContent(2, modifier, text, key, visible)),
            composer,
            (dirty and 0xe) or 0x30000,
            18
        )
    }
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            AnimatedMessage(visible, modifier, text, key, restartComposer, changed or 1)
        }
    }
}

fun OptionChip(
    label: String,
    selected: Boolean,
    color: Long,
    modifier: g0.q_2,
    compact: Boolean,
    caption: String?,
    enabled: Boolean,
    onClick: () -> Unit,
    composer: U.p_2,
    changed: Int,
    defaultFlags: Int,
) {
    val originalLabel = label
    composer.b0(-1276324534)
    val withLabel = if ((changed and 0xe) == 0) changed or (if (composer.f(label)) 4 else 2) else changed
    val withColor = (if ((changed and 0x70) == 0) withLabel or (if (composer.g(selected)) 32 else 16) else withLabel) or
            (if (composer.e(color)) 256 else 128)
    val modifierDefault = defaultFlags and 8
    var resolvedModifier = modifier
    var dirty = if (modifierDefault != 0) {
        withColor or 0xc00
    } else {
        withColor or (if (composer.f(modifier)) 2048 else 1024)
    }
    val compactDefault = defaultFlags and 0x10
    var resolvedCompact = compact
    if (compactDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (composer.g(compact)) 16384 else 8192)
    }
    var resolvedCaption = caption
    if ((changed and 0x70000) == 0) {
        // With bit 0x20 set, caption is not compared and its group records 2 (65536).
        val captionBits = if ((defaultFlags and 0x20) == 0) {
            if (composer.f(caption)) 131072 else 65536
        } else {
            65536
        }
        dirty = dirty or captionBits
    }
    var flags = dirty or 0x180000
    if ((changed and 0x1c00000) == 0) {
        flags = flags or (if (composer.h(onClick)) 8388608 else 4194304)
    }
    var resolvedEnabled = enabled
    if ((0x16db6db and flags) == 4793490 && composer.E()) {
        composer.S()
    } else {
        composer.U()
        if ((changed and 1) != 0 && !composer.C()) {
            composer.S()
            flags = if ((defaultFlags and 0x20) != 0) flags and 0x70000.inv() else flags
        } else {
            resolvedModifier = if (modifierDefault != 0) g0.n_2.a else resolvedModifier
            if (compactDefault != 0) {
                resolvedCompact = false
            }
            // A defaulted caption takes the label itself. Caption's group is cleared because it no
            // longer reflects the caption argument.
            if ((defaultFlags and 0x20) != 0) {
                flags = flags and 0x70000.inv()
                resolvedCaption = originalLabel
            }
            resolvedEnabled = true
        }
        composer.r()
        composer.Z(1638030121)
        var source = composer.N()
        if (source == U.l_2.a) {
            source = y.i_2()
            composer.j0(source)
        }
        val interactionSource = source as y.i_2
        composer.q(false)
        composer.Z(1638033420)
        // When selected, the background is color with factor 0.16 and the border is color.
        // Otherwise they are surfaceVariant and outlineVariant. Both values go through s.d0_2.a
        // under their own labels.
        val background = if (selected) {
            n0.u_2.c(0.16f, color)
        } else {
            (composer.k(PaletteLocal.palette) as AppPalette).surfaceVariant
        }
        composer.q(false)
        val animatedBackground = s.d0_2.a(background, AnimationSpecs.colorSpec(), "selectChipBg", composer, 384, 8)
        composer.Z(1638040408)
        val borderColor = if (selected) color else (composer.k(PaletteLocal.palette) as AppPalette).outlineVariant
        composer.q(false)
        val animatedBorder = s.d0_2.a(borderColor, AnimationSpecs.colorSpec(), "selectChipBorder", composer, 384, 8)
        // Compact chips use ShapeTokens.small and 44f, regular chips use ShapeTokens.medium and
        // 48f. A selected border is 1.5f wide, otherwise 1f.
        val shape = if (resolvedCompact) ShapeTokens.small else ShapeTokens.medium
        val containerColor = (animatedBackground.value as n0.u_2).a
        val border = G7.a(if (selected) 1.5f else 1f, (animatedBorder.value as n0.u_2).a)
        val captionForContent = resolvedCaption
        // ((flags shr 21) and 0xe) moves onClick's group from slot 7 to slot 0, its position in
        // Q.X0_2.b.
        Q.X0_2.b(
            onClick,
            M6.b(
                O5_2.a(d_2.g(resolvedModifier, if (resolvedCompact) 44f else 48f, 0.0f, 2), if (resolvedEnabled) 1.0f else 0.45f),
                interactionSource,
                resolvedEnabled
            ),
            resolvedEnabled,
            shape,
            containerColor,
            0L,
            0.0f,
            border,
            interactionSource,
            c0.c_2.c(-1960494891, composer, SelectChipContent(resolvedCompact, selected, captionForContent, label)),
            composer,
            ((flags shr 21) and 0xe) or 0x30000180,
            224
        )
        resolvedCaption = captionForContent
    }
    val finalModifier = resolvedModifier
    val finalCompact = resolvedCompact
    val finalCaption = resolvedCaption
    val finalEnabled = resolvedEnabled
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            OptionChip(
                label, selected, color, finalModifier, finalCompact, finalCaption, finalEnabled, onClick,
                restartComposer, changed or 1, defaultFlags
            )
        }
    }
}

fun OutlinedPanel(
    modifier: g0.n_2,
    content: c0.b_2,
    composer: U.p_2,
    changed: Int,
) {
    composer.b0(-200038201)
    val resolvedModifier: g0.n_2
    // changed or 6 fixes modifier's group at 6, so only content and bit 0 decide whether this
    // composition runs.
    if (((changed or 6) and 0x5b) == 18 && composer.E()) {
        composer.S()
        resolvedModifier = modifier
    } else {
        resolvedModifier = g0.n_2.a
        val fullWidth = d_2.c(resolvedModifier, 1.0f)
        val shape = ShapeTokens.card
        val paletteLocal = PaletteLocal.palette
        val surface = (composer.k(paletteLocal) as AppPalette).surface
        val border = G7.a(1f, (composer.k(paletteLocal) as AppPalette).outline)
        val elevation = 0f
        Q.X0_2.a(
            fullWidth,
            shape,
            surface,
            0L,
            elevation,
            elevation,
            border,
            c0.c_2.c(-1148954484, composer, B.r0_2(content, 7, 0.toByte())),
            composer,
            12804144,
            8
        )
    }
    val scope = composer.v()
    if (scope != null) {
        scope.d = { restartComposer: U.p_2, _: Int ->
            OutlinedPanel(resolvedModifier, content, restartComposer, changed or 1)
        }
    }
}

/** Shrinks the base font size for longer texts, never below 11sp. */
fun fitFontSize(text: String, baseSize: Long): Long {
    val length = text.length
    // The three tests reduce to length > 13. The factors are 0.9 for 14-15 chars, 0.78 for 16-18,
    // 0.66 for 19-22 and 0.58 from 23 on. For example, base 16 with 20 chars gives 10.56, which is
    // raised to 11.
    val factor = if (length > 7 && length > 9 && length > 13) {
        if (length <= 15) 0.9f else if (length <= 18) 0.78f else if (length <= 22) 0.66f else 0.58f
    } else {
        1.0f
    }
    val scaled = Z0.m_2.c(baseSize) * factor
    return z0_2.e(if (scaled < 11.0f) 11.0f else scaled, 4294967296L)
}

fun rememberColumnWidths(composer: U.p_2): ColumnWidths {
    composer.Z(-2076662610)
    val fontScale = (composer.k(F0.y0_2.f) as Z0.b_2).s()
    val scale = app.support.V2_2.b(fontScale, 0.85f, 1.45f)
    val fontFamily = FontScale.fontFamily
    // Gaps grow at roughly half the rate of the columns
    val spacingScale = (app.support.V2_2.b(fontScale, 0.85f, 1.45f) - 1.0f) * 0.55f + 1.0f
    // In argument order, a V2_2.b result of 1.2 gives columns 48, 110.4 and 43.2. The spacing
    // scale is then (1.2 - 1) * 0.55 + 1 = 1.11, so the gaps are 6.66 and 4.44.
    val widths = ColumnWidths(scale * 40.0f, scale * 92.0f, scale * 36.0f, spacingScale * 6.0f, spacingScale * 4.0f)
    composer.q(false)
    return widths
}

fun headerStyle(letterSpacing: Long, composer: U.p_2, defaultFlags: Int): N0.G_2 {
    composer.Z(-680514604)
    // Bit 0 of defaultFlags replaces letterSpacing with z0_2.b(1.0), so callers that pass 1 get
    // that spacing whatever value they give.
    val spacing = if ((defaultFlags and 1) != 0) z0_2.b(1.0) else letterSpacing
    val style = N0.G_2.a(TextStyles.tableHeader, 0L, 0L, null, null, spacing, 0, 0L, null, 16777087)
    composer.q(false)
    return style
}

fun backgroundBrush(composer: U.p_2): n0.p_2 {
    composer.Z(-148270242)
    val palette = composer.k(PaletteLocal.palette) as AppPalette
    composer.Z(469269312)
    val paletteChanged = composer.f(palette)
    var brush = composer.N()
    // The brush is rebuilt only when composer.f(palette) returns true or nothing is stored yet.
    if (paletteChanged || brush == U.l_2.a) {
        val luminance = palette.backgroundLuminance
        val base = palette.background
        // At luminance 0.97 or above the brush is built from two copies of base.
        if (luminance >= 0.97f) {
            // Very light backgrounds get a flat fill
            val colors = listOf(n0.u_2(base), n0.u_2(base))
            val start = h6.a(0.0f, 0.0f)
            val end = h6.a(0.0f, Float.POSITIVE_INFINITY)
            brush = n0.F_2(colors, null, start, end)
        } else {
            // Stop positions must stay ascending (0, 0.38, 0.72, 1.0). Both loops below copy
            // exactly four entries, so their bounds must match the array size.
            val stops = arrayOf(
                Pair(0.0f, n0.u_2(n0.N.p(base, palette.highlight, 0.09f))),
                Pair(0.38f, n0.u_2(base)),
                Pair(0.72f, n0.u_2(n0.N.p(base, palette.secondaryAccent, 0.065f))),
                Pair(1.0f, n0.u_2(n0.N.p(palette.surfaceVariant, palette.accent, 0.055f))),
            )
            val colors = ArrayList<n0.u_2>(4)
            for (index in 0 until 4) {
                val stopColor = stops[index].second.a
                colors.add(n0.u_2(stopColor))
            }
            val positions = ArrayList<Float>(4)
            for (index in 0 until 4) {
                positions.add(stops[index].first)
            }
            brush = n0.F_2(colors, positions, 0L, 9187343241974906880L)
        }
        composer.j0(brush)
    }
    val result = brush as n0.p_2
    composer.q(false)
    composer.q(false)
    return result
}
