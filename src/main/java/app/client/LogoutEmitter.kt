/*
 * Logs the client out as a Single: after logout returns, it clears the holder's isLoggedIn flag
 * and emits true. If logout throws, the flag keeps its value and the error goes to the emitter or
 * RxJavaPlugins.
 */
package app.client

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

internal class LogoutEmitter(private val bindingsHolder: ClientManager) :
    SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        Timber.d("doing logout")
        try {
            bindingsHolder.client.logout()
            bindingsHolder.isLoggedIn.set(false)
            emitter.onSuccess(true)
        } catch (e: Exception) {
            Timber.d(e.localizedMessage)
            if (!emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e)
            }
        }
    }
}
