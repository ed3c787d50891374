/*
 * Collects flow through a StateUpdatingCollector built from both a0_2 values, then invokes
 * nextFlows once collection returns.
 */
package app.budget2

import U.a0_2
import U5.i_2
import app.paywall.StateUpdatingCollector

internal suspend fun collectBudget(
    flow: i_2,
    nextFlows: H5.a,
    afterFlows: a0_2,
    beforeFlows: a0_2
) {
    flow.a(StateUpdatingCollector(beforeFlows, afterFlows, 1))
    nextFlows.invoke()
}
