/*
 * Click handler that moves the given SearchResultsFragment's navigation controller one step up,
 * leaving the search results screen.
 */
package app.search.results

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import io.dradanix.elixxirmessenger.ui.main.search.SearchResultsFragment

class BackClickListener(private val fragment: SearchResultsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
