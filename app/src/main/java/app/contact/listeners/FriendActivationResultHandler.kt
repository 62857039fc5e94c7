package app.contact.listeners

object FriendActivationResultHandler : (Long) -> Unit {
    override fun invoke(updated: Long) {
        // The value comes from the follow-up ping, not from the row-update count.
        if (updated > 0) {
            c0.a.a.d("Updated friend status successfully!")
        } else {
            c0.a.a.b("Could not update friend status")
        }
    }
}
