package app.contact.listeners

/**
 * Takes no argument, so it cannot report which sender failed.
 */
object DeleteContactFailureHandler : () -> Unit {
    override fun invoke() {
        c0.a.a.b("Couldn't delete contact or contact didn't exist")
    }
}
