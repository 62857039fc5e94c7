package app.chat.conversation

/**
 * Generic error callback that only logs the throwable, with no message.
 */
object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        c0.a.a.a(t)
    }
}
