/*
 * Completion callback for the conversations subscription in SearchViewModel; it only logs a
 * warning.
 */
package app.search.results

import timber.log.Timber

object ConversationsCompleteLogger : () -> Unit{
    override fun invoke() {
        Timber.w("Completed conversations search")
    }
}
