/*
 * Starts a username search on the holder's client with the fixed ClientManager.UDB_TIMEOUT_MS
 * timeout. subscribe emits nothing itself; the Single completes when SearchResultCallback receives
 * the answer.
 */
package app.client

import app.user.UserSearchResult
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import timber.log.Timber

internal class UserSearcher(private val bindingsHolder: ClientManager, private val username: String) :
    SingleOnSubscribe<UserSearchResult> {
    override fun subscribe(emitter: SingleEmitter<UserSearchResult>) {
        val callback = SearchResultCallback(emitter)
        Timber.d("add User %s", username)
        bindingsHolder.client.searchForUser(username, callback, ClientManager.UDB_TIMEOUT_MS)
    }
}
