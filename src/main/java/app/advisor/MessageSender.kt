package app.advisor

/** Who wrote a chat message. */
enum class MessageSender { USER, ADVISOR }
