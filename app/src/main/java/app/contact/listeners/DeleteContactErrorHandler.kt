package app.contact.listeners

/**
 * Shared for a failed delete and for a contact that was absent.
 */
object DeleteContactErrorHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        c0.a.a.b("Couldn't delete contact or contact didn't exist: ${err.message}")
        c0.a.a.a(err)
    }
}
