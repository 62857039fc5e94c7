/*
 * Completion callback for the contacts subscription in SearchViewModel; it only logs a warning.
 */
package app.search.results

import timber.log.Timber

object ContactsCompleteLogger : () -> Unit{
    override fun invoke() {
        Timber.w("Completed contacts search")
    }

}
