package app.chat.conversation

/**
 * Error callback of createConversation. It only logs, and the message is not retried.
 */
object SaveMessageErrorHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        c0.a.a.a(err, "Could not save msg into convo: ${err.message}")
    }
}
