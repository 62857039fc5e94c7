package app.search.results

/**
 * Completion callback for the contacts load. It only logs.
 */
object ContactsCompleteLogger : () -> Unit{
    override fun invoke() {
        c0.a.a.b("Completed contacts search")
    }

}
