package app.contact.listeners

/**
 * Runs when the contact lookup completes without finding any contact.
 */
internal class ContactMissingHandler(private val listener: TextMessageListener): () -> Unit {
    override fun invoke() {
        // Release the lock only while it is held
        if (listener.lock.availablePermits == 0) {
            listener.lock.release()
        }
        c0.a.a.b("Could not create convo: the contact does not exist")
    }
}
