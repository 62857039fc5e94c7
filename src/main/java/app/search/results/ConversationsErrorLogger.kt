/*
 * Error callback for the conversations subscription; it logs the error and leaves searchResults
 * unchanged.
 */
package app.search.results

import timber.log.Timber

object ConversationsErrorLogger : (Throwable) -> Unit{
    override fun invoke(err: Throwable) {
        Timber.w("error on getting conversations: $err")
    }
}
