package app.client

import bindings.Client
import logging.Logger
import rx.Emitter
import rx.ObservableOnSubscribe
import rx.plugins.RxErrors

class TokenRegistrar<T>(
    private val notifier: ClientManager,
    private val enabled: Boolean
) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: Emitter<Boolean>) {
        Logger.d(StringBuilder("Registering for notifications: ").append(enabled).toString())
        try {
            if (enabled) {
                val token = notifier.notificationsToken.get()
                // An empty token fails the subscription before the client is called, so no
                // registration is attempted.
                if (token.isEmpty()) {
                    val exception = Exception("Token is Invalid")
                    // If the subscriber is already gone, the error goes to the global handler
                    // instead of being dropped.
                    if (!emitter.tryOnError(exception)) {
                        RxErrors.report(exception)
                    }
                    return
                }

                val client: Client = notifier.client
                client.registerForNotifications(token.toByteArray(Charsets.UTF_8))
                // Set only after registration succeeds; a throw leaves the flag unchanged.
                notifier.showNotifications.set(true)
                emitter.onSuccess(true)
                return
            }

            notifier.client.unregisterForNotifications()
            notifier.showNotifications.set(false)
            emitter.onSuccess(false)
        } catch (exception: Exception) {
            if (!emitter.tryOnError(exception)) {
                RxErrors.report(exception)
            }
        }
    }
}
