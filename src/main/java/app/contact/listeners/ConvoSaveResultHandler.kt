package app.contact.listeners

import timber.log.Timber

class ConvoSaveResultHandler(val convoSaver: ContactFoundSaver) : (Number) -> Unit {
    override fun invoke(o: Number) {
        val convoId = o.toInt()

        // Release comes before the id check, so it runs even when convoId is zero or negative.
        convoSaver.listener.lock.release()
        if (convoId > 0) {
            Timber.d("Successfully created convo and saved msg")
        }
    }
}
