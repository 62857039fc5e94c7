package app.contact.listeners

import app.data.entity.Contact
import app.rx.wrappers.a

class FriendActivationHandler(
    val listener: FriendRequestListener,
    val contact: Contact,
    val dradanixId: String
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        c0.a.a.d("Updated friend status and added Friend")
        // Only a pending contact is promoted; its stored state becomes active and a second empty
        // ping is then sent through FriendPingMapper.
        if (contact.state == "pending") {
            c0.a.a.d("Updating friend from pending to active id: %s", dradanixId)
            listener.daoRepo
                .updateContactStateWithDradanixIdSingle(
                    "active",
                    dradanixId
                )
                .a(listener.schedulers.io)
                .a(FriendPingMapper(listener, dradanixId))
                .b(listener.schedulers.single)
                .let {
                    listener.disposables.c(
                        a.a(
                            it,
                            FriendActivationErrorHandler, FriendActivationResultHandler
                        )
                    )
                }
        } else {
            c0.a.a.b("Already friends")
            // Any state other than pending throws from inside invoke, so the exception reaches the
            // caller of this handler.
            throw Exception("Already Fiends")
        }
    }
}
