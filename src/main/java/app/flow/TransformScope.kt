/*
 * LatestValueTransform is a suspend (collector, value) body of the kind used by transform
 * operators. The completion arguments of both constructors are dropped. Kind 0 maps each value
 * with a suspend function and emits the result. Kind 1 reads the value as a BudgetPeriod and
 * forwards statistics that are recomputed whenever the view model's entitlement state changes.
 */
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package app.flow

import app.advisor.BudgetPeriod
import app.advisor.loadStats
import app.budget2.BudgetViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class LatestValueTransform private constructor(
    val kind: Int,
    val block: Any,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    constructor(transform: suspend (Any?) -> Any?, completion: Continuation<*>?) : this(0, transform)

    constructor(viewModel: BudgetViewModel, completion: Continuation<*>?) : this(1, viewModel)

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (kind) {
            0 -> {
                val mapped = (block as suspend (Any?) -> Any?).invoke(value)
                collector.emit(mapped)
            }

            else -> {
                val calculator = (block as BudgetViewModel).summaryCalculator
                val period = value as BudgetPeriod
                // transformLatest cancels a running loadStats as soon as a newer entitlement
                // arrives, so stale statistics are not emitted.
                val stats = calculator.entitlementRepository.stateFlow
                    .transformLatest { entitlement -> loadStats(entitlement, period, calculator) }
                // emitAll suspends while stats is being collected, so this call returns only when
                // that flow completes or is cancelled.
                collector.emitAll(stats)
            }
        }
    }
}
