package app.contact.listeners

/**
 * Receives errors from the database-side delete, not the client-side one.
 */
object DeleteContactNotFoundHandler : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        c0.a.a.d("Couldn't delete contact or contact on DB didn't exist")
        c0.a.a.a(err)
    }
}
