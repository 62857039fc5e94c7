/*
 * Registers or unregisters the client for notifications as a Single source, emitting true after
 * registering and false after unregistering. It reads the token and client from ClientManager and
 * records the outcome in its showNotifications setting.
 */
package app.client

import bindings.Client
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

class TokenRegistrar(
    private val notifier: ClientManager,
    private val enabled: Boolean
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        Timber.d(StringBuilder("Registering for notifications: ").append(enabled).toString())
        try {
            if (enabled) {
                val token = notifier.notificationsToken.get()
                // An empty token fails the Single without touching the client or
                // showNotifications.
                if (token.isEmpty()) {
                    val exception = Exception("Token is Invalid")
                    if (!emitter.tryOnError(exception)) {
                        RxJavaPlugins.onError(exception)
                    }
                    return
                }

                val client: Client = notifier.client
                // The token string is sent as its UTF-8 bytes.
                client.registerForNotifications(token.toByteArray(Charsets.UTF_8))
                notifier.showNotifications.set(true)
                emitter.onSuccess(true)
                return
            }

            notifier.client.unregisterForNotifications()
            notifier.showNotifications.set(false)
            emitter.onSuccess(false)
        } catch (exception: Exception) {
            // tryOnError returns false once the subscriber is disposed, so the error goes to the
            // global RxJava handler instead.
            if (!emitter.tryOnError(exception)) {
                RxJavaPlugins.onError(exception)
            }
        }
    }
}
