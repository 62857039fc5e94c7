package app.search.results

/**
 * Completion callback for the conversations load. It only logs.
 */
object ConversationsCompleteLogger : () -> Unit{
    override fun invoke() {
        c0.a.a.b("Completed conversations search")
    }
}
