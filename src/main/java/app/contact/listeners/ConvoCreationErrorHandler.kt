package app.contact.listeners

import timber.log.Timber

class ConvoCreationErrorHandler(val listener: TextMessageListener) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Timber.e(err, "Could not create convo: ${err.message}")
        // Releases the lock on failure too, matching the release in ConvoSaveResultHandler.
        listener.lock.release()
    }
}
