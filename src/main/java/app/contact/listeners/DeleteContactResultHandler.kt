package app.contact.listeners

import timber.log.Timber

class DeleteContactResultHandler(
    val listener: DeleteContactListener,
    val senderId: String
) : (Int) -> Unit {
    override fun invoke(deletedContacts: Int) {
        // Any deleted contact row counts as success; zero is reported as failure.
        if (deletedContacts > 0) {
            Timber.d("Contact deleted with success: $deletedContacts")
                listener.repo.lastDeletedYou.postValue(senderId)
        } else {
            Timber.d("Error: could not delete user from DB")
        }
    }
}
