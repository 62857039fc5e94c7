package app.contact.listeners

class FriendPingMapper(
    val listener: FriendRequestListener,
    val dradanixId: String
) : g.c.b0.e<Int, g.c.t<Long>> {
    /**
     * The updated-row count is ignored; the ping goes out whatever its value.
     */
    override fun apply(o: Int): g.c.t<Long> {
        return listener.repo.sendEmptyPing(
            listener.repo.getUserId(), dradanixId
        )
    }
}
