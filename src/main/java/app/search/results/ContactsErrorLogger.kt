package app.search.results

/**
 * Error callback for the contacts load. It only logs and does not rethrow.
 */
object ContactsErrorLogger : (Throwable) -> Unit{
    override fun invoke(err: Throwable) {
        c0.a.a.b("error on getting contacts: $err")
    }
}
