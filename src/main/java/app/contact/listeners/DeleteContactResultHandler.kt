package app.contact.listeners

import timber.log.Timber

class DeleteContactResultHandler(
    val listener: DeleteContactListener,
    val senderId: String
) : (Int) -> Unit {
    override fun invoke(integer: Int) {
        // Any deleted contact row counts as success; zero is reported as failure.
        if (integer > 0) {
            Timber.d("Contact deleted with success: $integer")
                listener.repo.lastDeletedYou.postValue(senderId)
        } else {
            Timber.d("Error: could not delete user from DB")
        }
    }
}
