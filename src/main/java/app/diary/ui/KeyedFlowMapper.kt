/*
 * Adapts values from one upstream flow into three derived streams chosen by mode, reading the view
 * model's today on every emission so each result follows the current date rather than a date fixed
 * at creation.
 */
package app.diary.ui

import app.common.forDay
import app.advisor.QuotaState
import com.obrotec.app.data.model.Entry
import kotlinx.coroutines.flow.FlowCollector

internal class KeyedFlowMapper(
    val downstream: FlowCollector<Any?>,
    val viewModel: PurchaseLogViewModel,
    // 0: today's state, 1: whether today's count is below 3, otherwise: today's entries.
    val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as QuotaState
                downstream.emit(forDay(state, viewModel.today()))
            }
            1 -> {
                val state = value as QuotaState
                val today = viewModel.today()
                downstream.emit(forDay(state, today).count < 3)
            }
            else -> {
                val list = value as List<*>
                val today = viewModel.today()
                // Entries dated on any other day are dropped, and an empty upstream list emits an
                // empty list.
                downstream.emit(list.filter { entry -> (entry as Entry).date == today })
            }
        }
    }
}
