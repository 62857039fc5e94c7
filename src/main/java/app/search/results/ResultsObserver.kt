/*
 * Renders each searchResults emission by building a new SearchAdapter, storing it on the fragment
 * and attaching it to the RecyclerView.
 */
package app.search.results

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.main.search.SearchResultsFragment

class ResultsObserver<T>(private val fragment: SearchResultsFragment) : Observer<T> {
    override fun onChanged(items: T) {
        val contactsList = items as List<Any>
        // The new adapter starts unfiltered, and SearchTextWatcher filters whichever adapter is
        // stored here, so a typed query applies again only on the next text change.
        fragment.searchAdapter = SearchAdapter(contactsList)
        fragment.requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).apply {
            layoutManager = LinearLayoutManager(fragment.context)
            adapter = fragment.searchAdapter
            // Row separators for the vertical list, added once: later emissions keep its divider.
            if (itemDecorationCount == 0)
                addItemDecoration(DividerItemDecoration(fragment.context, DividerItemDecoration.VERTICAL))
        }
    }
}
