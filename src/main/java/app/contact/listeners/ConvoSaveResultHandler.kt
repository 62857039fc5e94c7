package app.contact.listeners

import timber.log.Timber

class ConvoSaveResultHandler(val convoSaver: ContactFoundSaver) : (Number) -> Unit {
    override fun invoke(updated: Number) {
        val updatedRows = updated.toInt()

        // Release comes before the count check, so it runs even when no row was updated.
        convoSaver.listener.lock.release()
        if (updatedRows > 0) {
            Timber.d("Successfully created convo and saved msg")
        }
    }
}
