package app.chat.conversation

/**
 * Error callback of the contact lookup. It only logs, so nothing is retried.
 */
object CreateConvoErrorHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        c0.a.a.a(err, "Could not create convo: ${err.message}")
    }
}
