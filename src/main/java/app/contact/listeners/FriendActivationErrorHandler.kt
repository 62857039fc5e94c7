/*
 * Logs a failure from the pending-to-active update or from the ping that follows it.
 */
package app.contact.listeners

import timber.log.Timber

object FriendActivationErrorHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Timber.e(
            err,
            "Failed updating friend status: ${err.message}"
        )
    }
}
