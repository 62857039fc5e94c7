/*
 * Registers a push token with the bindings client as a Single that emits true. An empty token
 * fails at once and never reaches the client. Otherwise the token's UTF-8 bytes are registered and
 * the token is saved to the holder's notificationsToken.
 */
package app.client

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

internal class PushTokenRegistrar(
    private val bindingsHolder: ClientManager,
    private val token: String
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        Timber.d("registering new token: $token")
        try {
            if (token.isEmpty()) {
                val invalidToken = Exception("Token is Invalid")
                if (!emitter.tryOnError(invalidToken)) {
                    RxJavaPlugins.onError(invalidToken)
                }
                return
            }
            bindingsHolder.client.registerForNotifications(
                token.toByteArray()
            )
            // Saved only after registration returns, so a failed call leaves the earlier token in
            // place.
            bindingsHolder.notificationsToken.set(token)

            emitter.onSuccess(true)
        } catch (e: Exception) {
            if (!emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e)
            }
        }
    }
}
