package app.contact.listeners

class DeleteContactResultHandler(
    val listener: DeleteContactListener,
    val senderId: String
) : (Int) -> Unit {
    override fun invoke(integer: Int) {
        // Any positive summed count counts as success; zero or less is reported as failure.
        if (integer > 0) {
            c0.a.a.d("Contact deleted with success: $integer")
                listener.repo.lastDeletedYou.a(senderId)
        } else {
            c0.a.a.d("Error: could not delete user from DB")
        }
    }
}
