/*
 * Error callback for the contacts subscription; it logs the error and leaves searchResults
 * unchanged.
 */
package app.search.results

import timber.log.Timber

object ContactsErrorLogger : (Throwable) -> Unit{
    override fun invoke(err: Throwable) {
        Timber.w("error on getting contacts: $err")
    }
}
