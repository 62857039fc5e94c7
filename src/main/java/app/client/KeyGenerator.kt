/*
 * Generates keys as a Single: on subscribe it calls generateKeys with the password on the holder's
 * client and emits true. Any exception goes to the emitter, or to RxJavaPlugins if the emitter is
 * disposed.
 */
package app.client

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

internal class KeyGenerator(private val bindingsHolder: ClientManager, private val password: String) :
    SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        try {
            Timber.d("Starting Message Receiver")
            bindingsHolder.client.generateKeys(password)
            emitter.onSuccess(true)
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            if (!emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e)
            }
        }
    }
}
