package app.chat.conversation

/**
 * Completion callback: the lookup finished without a contact, so nothing is saved.
 */
object ContactMissingHandler : () -> Unit {
    override fun invoke() {
        c0.a.a.b("Could not create convo: the contact does not exist")
    }
}
