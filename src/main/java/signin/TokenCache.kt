package signin

import app.receipt.AuthSession
import app.settings.PreferenceMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Whether a session is stored (index 0: a non-blank access token means signed in). */
class TokenCache(private val sessions: Flow<AuthSession?>, private val index: Int) : Flow<Boolean> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sessions.collect(PreferenceMapper(collector as FlowCollector<Any?>, 1 + index))
    }
}
