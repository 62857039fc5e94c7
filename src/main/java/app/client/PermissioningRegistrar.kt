package app.client

import android.util.Base64
import android.util.Base64.DEFAULT
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

internal class PermissioningRegistrar (
    private val bindingsHolder: ClientManager,
    private val fresh: Boolean,
    private val nonce: String
) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>)  {
        try {
            Timber.d("Starting Message Receiver")
            // A null result throws NullPointerException, which the catch turns into the Single's
            // error.
            val selfHid = bindingsHolder.client.registerWithPermissioning(fresh, nonce)!!
            Timber.d("Just am I registered: %s", selfHid.toString())
            // dradanixId is stored before emitting, so subscribers see it already set. DEFAULT
            // encoding appends a newline, so ids must be compared in the same encoding.
            bindingsHolder.dradanixId.set(
                Base64.encodeToString(
                    selfHid,
                    DEFAULT
                )
            )
            emitter.onSuccess(Base64.encodeToString( selfHid, DEFAULT ))
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            if (!emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e)
            }
        }
    }
}
