/*
 * Logs whether the final ping returned a positive value; zero or below is logged as a failure.
 */
package app.contact.listeners

import timber.log.Timber

object FriendActivationResultHandler : (Long) -> Unit {
    override fun invoke(updated: Long) {
        if (updated > 0) {
            Timber.d("Updated friend status successfully!")
        } else {
            Timber.e("Could not update friend status")
        }
    }
}
