package app.contact.listeners

/**
 * Receives errors from the reply ping sent back to the requester.
 */
object FriendRequestFailureHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        c0.a.a.b(
            "Failed in processing friend request message: ${err.message}"
        )
    }
}
