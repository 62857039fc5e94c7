package app.contact.listeners

class ConvoSaveResultHandler(val convoSaver: ContactFoundSaver) : (Number) -> Unit {
    override fun invoke(o: Number) {
        val convoId = o.toInt()

        // Release comes before the id check, so it runs even when convoId is zero or negative.
        convoSaver.listener.creator.release()
        if (convoId > 0) {
            c0.a.a.d("Successfully created convo and saved msg")
        }
    }
}
