/*
 * Draws a needs column and then a wants column, each with a percent title above an amount
 * formatted through formatWithSymbol. f takes the row, the composer and the change flags from its
 * three arguments. It either calls composer.S() or runs the same column steps twice: lay out,
 * apply the measure policy, locals and modifier, then issue two c1_2.b texts. Both columns share
 * one arrangement, one alignment and one pair of text styles.
 */
package app.budget2

import H5.f_2
import Q.c1_2
import U.d_2
import U.p_2
import app.press.AppPalette
import app.press.TextStyles
import app.ui2.formatWithSymbol
import app.util2.Helpers
import kotlin.jvm.internal.Lambda
import z.K_2

internal class SummaryRowContent(
    private val needsPercent: Int,
    private val colors: AppPalette,
    private val needsAmount: Long,
    private val currencyCode: String,
    private val wantsPercent: Int,
    private val wantsAmount: Long
) : Lambda<Any?>(3), f_2 {
    override fun f(p1: Any?, p2: Any?, p3: Any?): Any? {
        val row = p1 as K_2
        val composer = p2 as p_2
        val changed = (p3 as Number).toInt()
        // composer.f(row) is consulted only when bits 1 to 3 of changed are clear, adding 4 if it
        // is true and 2 if it is false. For example, changed 0 with f true gives 4, while changed
        // 6 is kept as it is.
        val flags = if ((changed and 0b1110) == 0) changed or (if (composer.f(row)) 4 else 2) else changed
        // Masking with 0x5b leaves 18 only for matching bit patterns. Flags 18 and 22 pass,
        // because 22 and 0x5b is 18, while flags 4 do not. E() then decides whether S() takes the
        // place of all drawing.
        if ((flags and 0x5b) == 0b10010 && composer.E()) {
            composer.S()
        } else {
            // Both columns pass 1f to row.a; the wants column repeats this for columnModifier2.
            val firstColumn = row.a(1f)
            val arrangement = z.i_2.c
            val alignment = g0.b_2.B
            val needsLayout = z.q_2.a(arrangement, alignment, composer, 0)
            // P is read before the setup steps so that the later N() comparison can tell whether
            // it has changed.
            val densityChanges = composer.P
            val localsForNeeds = composer.m()
            val needsModifier = g0.a.c(composer, firstColumn)
            val needsLayoutConstructor = E0.j.b
            composer.d0()
            // When O is set, l receives needsLayoutConstructor; otherwise m0() is called. The
            // wants column repeats this branch with the same constructor.
            if (composer.O) {
                composer.l(needsLayoutConstructor)
            } else {
                composer.m0()
            }
            val setMeasurePolicy = E0.j.f
            d_2.U(setMeasurePolicy, composer, needsLayout)
            val setLocals = E0.j.e
            d_2.U(setLocals, composer, localsForNeeds)
            val needsLayoutInit = E0.j.g
            // configureRequest runs only if O is set or if N() no longer equals the P value read
            // above.
            if (composer.O || composer.N() != densityChanges) {
                Helpers.configureRequest(densityChanges, composer, densityChanges, needsLayoutInit)
            }
            val setModifier = E0.j.d
            d_2.U(setModifier, composer, needsModifier)
            // With needsPercent 60 the title reads "Needs · 60%", drawn in colors.need.
            val needsTitle = "Needs · $needsPercent%"
            val needsTitleStyle = TextStyles.subtitle
            c1_2.b(
                needsTitle,
                null,
                colors.need,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                needsTitleStyle,
                composer,
                0,
                1572864,
                65530
            )
            val needsAmountText = formatWithSymbol(currencyCode, needsAmount)
            val needsAmountStyle = TextStyles.sectionTitle
            c1_2.b(
                needsAmountText,
                null,
                colors.textPrimary,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                needsAmountStyle,
                composer,
                0,
                1572864,
                65530
            )
            // Called once after each column's two texts, before the wants column starts.
            composer.q(true)
            val columnModifier2 = row.a(1f)
            val columnLayout2 = z.q_2.a(arrangement, alignment, composer, 0)
            val densityChanges2 = composer.P
            val localsForWants = composer.m()
            val columnModifier3 = g0.a.c(composer, columnModifier2)
            composer.d0()
            if (composer.O) {
                composer.l(needsLayoutConstructor)
            } else {
                composer.m0()
            }
            d_2.U(setMeasurePolicy, composer, columnLayout2)
            d_2.U(setLocals, composer, localsForWants)
            if (composer.O || composer.N() != densityChanges2) {
                Helpers.configureRequest(densityChanges2, composer, densityChanges2, needsLayoutInit)
            }
            d_2.U(setModifier, composer, columnModifier3)
            // The wants texts reuse the needs title and amount styles; only the title color
            // switches to colors.want.
            val wantsTitle = "Wants · $wantsPercent%"
            c1_2.b(
                wantsTitle,
                null,
                colors.want,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                needsTitleStyle,
                composer,
                0,
                1572864,
                65530
            )
            val wantsAmountText = formatWithSymbol(currencyCode, wantsAmount)
            c1_2.b(
                wantsAmountText,
                null,
                colors.textPrimary,
                0L,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                needsAmountStyle,
                composer,
                0,
                1572864,
                65530
            )
            composer.q(true)
        }
        return Unit
    }
}
