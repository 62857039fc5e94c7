package app.search.results

import android.view.View
import android.widget.TextView
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.main.search.SearchResultsFragment

/**
 * Does nothing when the fragment's view is gone by the time it runs.
 */
class ShowCancelRunnable(private val fragment: SearchResultsFragment) : Runnable {
    override fun run() {
        val cancel = fragment.view?.findViewById<TextView>(R.id.searchCancel)
        cancel?.visibility = View.VISIBLE
    }
}
