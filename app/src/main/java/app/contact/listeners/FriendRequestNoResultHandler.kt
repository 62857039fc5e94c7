package app.contact.listeners

/**
 * Runs when the lookup ends without finding a contact for the sender.
 */
object FriendRequestNoResultHandler : () -> Unit {
    override fun invoke() {
        c0.a.a.b(
            "Failed in processing friend request message. Completed user search with no results"
        )
    }
}
