/*
 * A sender's chat text with optional citation and idea; timestamp defaults to creation time.
 */
package app.advisor

data class ChatMessage(
    val id: String,
    val sender: MessageSender,
    val text: String,
    val citation: AdvisorCitation? = null,
    val isWarning: Boolean = false,
    val timestampMs: Long = System.currentTimeMillis(),
    val idea: Idea? = null,
)
