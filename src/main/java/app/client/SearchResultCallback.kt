/*
 * Turns a bindings search callback into a Single result. An exception fails the emitter. Otherwise
 * the user id is Base64 encoded and emitted in a UserSearchResult; publicKey is not used.
 */
package app.client

import android.util.Base64
import android.util.Base64.DEFAULT
import app.user.UserSearchResult
import bindings.SearchCallback
import io.reactivex.SingleEmitter
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

internal class SearchResultCallback(private val emitter: SingleEmitter<UserSearchResult>) : SearchCallback {
    override fun callback(userId: ByteArray?, publicKey: ByteArray?, e: Exception?) {
        Timber.d("SEARCHED FOR User")
        if (e != null) {
            if (!emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e)
            }
        } else {
            // DEFAULT encoding appends a newline, so ids compared against this one must be encoded
            // the same way.
            emitter.onSuccess(
                UserSearchResult(
                    Base64.encodeToString(
                        userId,
                        DEFAULT
                    ), ""
                )
            )
        }
    }
}
