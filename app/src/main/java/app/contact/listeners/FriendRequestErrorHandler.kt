package app.contact.listeners

/**
 * Receives errors from the contact lookup, not from the reply ping.
 */
object FriendRequestErrorHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        c0.a.a.a(
            err,
            "Failed in processing friend request message"
        )
    }
}
