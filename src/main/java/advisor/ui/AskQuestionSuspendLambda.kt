package advisor.ui

import app.advisor.ChatMessage
import app.advisor.MessageSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Asks one question: the question and its answer join the conversation, then loading ends. */
internal class AskQuestionSuspendLambda(
    private val vm: InsightViewModel,
    private val text: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            add(ChatMessage("user_${System.currentTimeMillis()}", MessageSender.USER, text.trim()))
            add(withContext(Dispatchers.IO, advisorFetch(vm.clock, text)) as ChatMessage)
        } finally {
            vm.loading.value = false
        }
    }

    private fun add(message: ChatMessage) {
        vm.recentQueries.add(message)
        // Only the 20 newest messages are kept.
        while (vm.recentQueries.size > 20) vm.recentQueries.removeAt(0)
        vm.history.value = vm.recentQueries.toList()
    }
}
