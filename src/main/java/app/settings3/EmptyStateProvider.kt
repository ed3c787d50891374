package app.settings3

import U.StatePolicies

object EmptyStateProvider : Function0<Any?> {
    /**
     * Each call starts a state at null with the default policy.
     */
    override fun invoke(): Any? = U.ComposeUtil.createState(null, StatePolicies.defaultPolicy)
}
