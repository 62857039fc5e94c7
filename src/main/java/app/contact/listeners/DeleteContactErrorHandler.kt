/*
 * Error callback for remote contact deletion: logs the message first, then the throwable with its
 * stack trace.
 */
package app.contact.listeners

import timber.log.Timber

object DeleteContactErrorHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Timber.e("Couldn't delete contact or contact didn't exist: ${err.message}")
        Timber.e(err)
    }
}
