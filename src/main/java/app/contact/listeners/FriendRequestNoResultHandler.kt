/*
 * Completion callback for a lookup that finds no stored contact for the sender.
 */
package app.contact.listeners

import timber.log.Timber

object FriendRequestNoResultHandler : () -> Unit {
    override fun invoke() {
        Timber.e(
            "Failed in processing friend request message. Completed user search with no results"
        )
    }
}
