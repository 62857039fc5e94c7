package app.search.results

import android.view.View
import android.widget.TextView
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.main.search.SearchResultsFragment

/**
 * Requires the fragment to have a view when run, or requireView throws.
 */
class ShowCancelRunnable(private val fragment: SearchResultsFragment) : Runnable {
    override fun run() {
        val cancel = fragment.requireView().findViewById<TextView>(R.id.searchCancel)
        cancel.visibility = View.VISIBLE
    }
}
