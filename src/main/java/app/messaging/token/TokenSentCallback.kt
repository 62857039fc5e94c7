package app.messaging.token

/**
 * Callback called after a new token was successfully sent
 */
object TokenSentCallback : (Boolean?) -> Unit {
    override fun invoke(sent: Boolean?) {
        // The flag may be null and then appears as "null" in the text.
        c0.a.a.a("new token successfully sent! $sent")
    }
}
