/*
 * Logs, with its stack trace, an error from looking up the requesting contact.
 */
package app.contact.listeners

import timber.log.Timber

object FriendRequestErrorHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Timber.e(
            err,
            "Failed in processing friend request message"
        )
    }
}
