/*
 * Error callback for creating a conversation with its message; it only logs the throwable and its
 * message.
 */
package app.chat.conversation

import timber.log.Timber

object SaveMessageErrorHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Timber.e(err, "Could not save msg into convo: ${err.message}")
    }
}
