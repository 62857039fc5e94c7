/*
 * Generic error callback that logs any throwable at error level through Timber.
 */
package app.chat.conversation

import timber.log.Timber

object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.e(t)
    }
}
