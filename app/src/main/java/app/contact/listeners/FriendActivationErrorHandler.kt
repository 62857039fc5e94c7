package app.contact.listeners

/**
 * Handles errors from the state update and follow-up ping chain.
 */
object FriendActivationErrorHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        c0.a.a.a(
            err,
            "Failed updating friend status: ${err.message}"
        )
    }
}
