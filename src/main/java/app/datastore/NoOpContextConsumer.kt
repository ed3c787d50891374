package app.datastore

import android.content.Context
import kotlin.jvm.internal.Lambda

/**
 * Returns an empty migration list for any context.
 */
class NoOpContextConsumer(arity: Int) : Lambda<List<Any?>>(arity), (Context) -> List<Any?> {
    override fun invoke(context: Context): List<Any?> {
        return emptyList()
    }

    companion object {
        /**
         * Shared instance. Arity 1 matches the single Context parameter.
         */
        val instance = NoOpContextConsumer(1)
    }
}
