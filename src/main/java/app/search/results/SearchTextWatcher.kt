/*
 * Feeds every character change in the search field to the current adapter's filter; the other two
 * callbacks do nothing.
 */
package app.search.results

import android.text.Editable
import android.text.TextWatcher
import io.dradanix.elixxirmessenger.ui.main.search.SearchResultsFragment

class SearchTextWatcher(private val fragment: SearchResultsFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        return
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        return
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Reads searchAdapter on each call, so it filters the adapter that ResultsObserver
        // installed last.
        fragment.searchAdapter.filter.filter(charSequence)
    }
}
