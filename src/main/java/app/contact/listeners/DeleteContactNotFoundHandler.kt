/*
 * Handles errors from the zipped local deletes by logging a debug note and then the throwable.
 */
package app.contact.listeners

import timber.log.Timber

object DeleteContactNotFoundHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Timber.d("Couldn't delete contact or contact on DB didn't exist")
        Timber.e(err)
    }
}
