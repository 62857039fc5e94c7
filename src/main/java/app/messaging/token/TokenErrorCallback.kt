package app.messaging.token

import timber.log.Timber

/**
 * Callback called after error on sending new token
 */
object TokenErrorCallback : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        // The error is only turned into text here and never rethrown.
        Timber.e("error on sending token ${err.toString()}")
    }
}
