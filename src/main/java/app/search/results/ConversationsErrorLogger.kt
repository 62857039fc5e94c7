package app.search.results

/**
 * Error callback for the conversations load. It only logs and does not rethrow.
 */
object ConversationsErrorLogger : (Throwable) -> Unit{
    override fun invoke(err: Throwable) {
        c0.a.a.b("error on getting conversations: $err")
    }
}
