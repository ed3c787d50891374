/*
 * A two-argument lambda that draws SpendingContent.SpendingSummaryCard from the captured needs and
 * wants figures, labels, currency code, colors, style runner, subtitle and chart state. invoke
 * casts its first argument to the composer and reads the second only as a Number. It passes
 * d_2.Y(1) as the changed value and returns Unit.
 */
package app.budget2

import H5.e_2
import U.d_2
import U.p_2
import app.advisor.SummaryBreakdown
import app.paywall.DeferredActionRunner
import app.diary.ui.StateSetterAction
import kotlin.jvm.internal.Lambda

internal class SummaryCardLambda(
    private val needsPercent: Int,
    private val wantsPercent: Int,
    private val needsAmount: Long,
    private val wantsAmount: Long,
    private val needsLabel: String,
    private val wantsLabel: String,
    private val currencyCode: String,
    private val colors: SummaryBreakdown,
    private val styleConfig: DeferredActionRunner,
    private val subtitle: String,
    private val chartState: StateSetterAction,
    unused: Int
) : Lambda<Any?>(2), e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as p_2
        (p2 as Number).toInt()
        val changed = d_2.Y(1)
        SpendingContent.SpendingSummaryCard(
            needsPercent,
            wantsPercent,
            needsAmount,
            wantsAmount,
            needsLabel,
            wantsLabel,
            currencyCode,
            colors,
            styleConfig,
            subtitle,
            chartState,
            composer,
            changed
        )
        return Unit
    }
}
