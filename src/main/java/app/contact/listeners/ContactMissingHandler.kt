package app.contact.listeners

import timber.log.Timber

/**
 * Runs when the contact lookup completes without finding any contact.
 */
internal class ContactMissingHandler(private val listener: TextMessageListener): () -> Unit {
    override fun invoke() {
        // Release the lock only while it is held
        if (listener.lock.availablePermits == 0) {
            listener.lock.release()
        }
        Timber.e("Could not create convo: the contact does not exist")
    }
}
