/*
 * Runs after the return friend ping succeeds. If the stored contact is still pending, it marks the
 * contact active by id, then sends another empty ping through FriendPingMapper. The outcome goes
 * to the activation result and error handlers, and the subscription is added to the listener's
 * shared disposables.
 */
package app.contact.listeners

import timber.log.Timber
import app.data.entity.Contact
import io.reactivex.rxkotlin.subscribeBy

class FriendActivationHandler(
    val listener: FriendRequestListener,
    val contact: Contact,
    val dradanixId: String
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        Timber.d("Updated friend status and added Friend")
        // The state checked here is the contact snapshot captured when the friend request was
        // looked up, not a fresh read from storage.
        if (contact.state == "pending") {
            Timber.d("Updating friend from pending to active id: %s", dradanixId)
            listener.daoRepo
                .updateContactStateWithDradanixIdSingle(
                    "active",
                    dradanixId
                )
                .observeOn(listener.schedulers.io)
                .flatMap(FriendPingMapper(listener, dradanixId))
                .subscribeOn(listener.schedulers.single)
                .let {
                    listener.disposables.add(
                        it.subscribeBy(
                            FriendActivationErrorHandler, FriendActivationResultHandler
                        )
                    )
                }
        } else {
            Timber.e("Already friends")
            throw Exception("Already Fiends")
        }
    }
}
