package app.contact.listeners

class ConvoCreationErrorHandler(val convoCreator: TextMessageListener) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        c0.a.a.a(err, "Could not create convo: ${err.message}")
        // Releases creator on failure too, matching the release in ConvoSaveResultHandler.
        convoCreator.creator.release()
    }
}
