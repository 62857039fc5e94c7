/*
 * Error callback for the contact lookup; it logs the throwable with its message.
 */
package app.chat.conversation

import timber.log.Timber

object CreateConvoErrorHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Timber.e(err, "Could not create convo: ${err.message}")
    }
}
