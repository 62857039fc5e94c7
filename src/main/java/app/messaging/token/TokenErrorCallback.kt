package app.messaging.token

/**
 * Callback called after error on sending new token
 */
object TokenErrorCallback : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        // The error is only turned into text here and never rethrown.
        c0.a.a.b("error on sending token ${err.toString()}")
    }
}
