/*
 * Creates the bindings client as an RxJava Single source. On subscribe it picks one of three
 * configs from the ClientManager flags, builds the client with Bindings.newClient, stores it in
 * the holder's client property and emits true. The other emitters in this package also call
 * through that client property. Any exception goes to the emitter, or to the global RxJava handler
 * when the emitter can no longer accept it.
 */
package app.client

import bindings.Bindings
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

internal class ClientConnector(private val bindingsHolder: ClientManager) :
    SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        try {
            // Config choice: tlsEnabled with isProd gives prodConfig, tlsEnabled without isProd
            // gives releaseConfig, and tlsEnabled false gives networkConfig whatever isProd is.
            if (bindingsHolder.tlsEnabled) {
                Timber.d("RUNNING ON LIVENETWORK")
                if (bindingsHolder.isProd) {
                    Timber.d("RUNNING ON PROD PERMISSIONING")
                    bindingsHolder.client = Bindings.newClient(
                        bindingsHolder.sessionStore,
                        "",
                        "",
                        bindingsHolder.prodConfig,
                        ""
                    )
                } else {
                    Timber.d("RUNNING ON RELEASE PERMISSIONING")
                    bindingsHolder.client = Bindings.newClient(
                        bindingsHolder.sessionStore,
                        "",
                        "",
                        bindingsHolder.releaseConfig,
                        ""
                    )
                }

            } else {
                Timber.d("RUNNING ON LOCALHOST")
                bindingsHolder.client = Bindings.newClient(
                    bindingsHolder.sessionStore,
                    "",
                    "",
                    bindingsHolder.networkConfig,
                    ""
                )
            }

            Timber.d("CLIENT IS CONNECTED")
            emitter.onSuccess(true)
        } catch (e: Exception) {
            Timber.e("CLIENT FATAL ERROR: $e")
            // tryOnError returns false once the subscriber has disposed, and the error is then
            // handed to RxJavaPlugins instead of being dropped.
            if (!emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e)
            }
        }
    }
}
