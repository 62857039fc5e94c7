/*
 * Ignores the updated row count and replaces it with an empty ping from the local user to the
 * given id.
 */
package app.contact.listeners

import io.reactivex.Single
import io.reactivex.functions.Function

class FriendPingMapper(
    val listener: FriendRequestListener,
    val dradanixId: String
) : Function<Int, Single<Long>> {
    override fun apply(updatedRows: Int): Single<Long> {
        return listener.repo.sendEmptyPing(
            listener.repo.getUserId(), dradanixId
        )
    }
}
