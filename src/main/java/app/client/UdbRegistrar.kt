/*
 * Calls registerWithUDB on the holder's client with the username and a timeout in milliseconds, as
 * a Single that emits true when the call returns. An exception goes to the emitter or
 * RxJavaPlugins and is then logged.
 */
package app.client

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

internal class UdbRegistrar(
    private val bindingsHolder: ClientManager,
    private val username: String,
    private val timeoutMs: Long
) :
    SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        Timber.d("doing init")
        try {
            bindingsHolder.client.registerWithUDB(username, timeoutMs)
            emitter.onSuccess(true)
        } catch (e: Exception) {
            if (!emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e)
            }
            Timber.e(e.localizedMessage)

        }
    }
}
