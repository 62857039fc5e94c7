/*
 * Logs only the message when the return ping still fails after its retries.
 */
package app.contact.listeners

import timber.log.Timber

object FriendRequestFailureHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Timber.e(
            "Failed in processing friend request message: ${err.message}"
        )
    }
}
