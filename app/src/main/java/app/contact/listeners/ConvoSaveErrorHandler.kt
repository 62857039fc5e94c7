package app.contact.listeners

class ConvoSaveErrorHandler(val parent: ContactFoundSaver) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        c0.a.a.a(err, "Could not save msg into convo: ${err.message}")
        // Release also happens on this error path, not only after success.
        parent.listener.creator.release()
    }
}
