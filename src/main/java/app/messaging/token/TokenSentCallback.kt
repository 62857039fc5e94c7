package app.messaging.token

import timber.log.Timber

/**
 * Callback called after a new token was successfully sent
 */
object TokenSentCallback : (Boolean?) -> Unit {
    override fun invoke(sent: Boolean?) {
        // The flag may be null and then appears as "null" in the text.
        Timber.i("new token successfully sent! $sent")
    }
}
