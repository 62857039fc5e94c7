/*
 * Logs a failed save of a message into a conversation, then releases the lock held by the parent
 * saver's listener.
 */
package app.contact.listeners

import timber.log.Timber

class ConvoSaveErrorHandler(val parent: ContactFoundSaver) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Timber.e(err, "Could not save msg into convo: ${err.message}")
        parent.listener.lock.release()
    }
}
