/*
 * Runs the search screen, opened by navigation with an Int "type" argument: 0 loads Contact items
 * and 1 loads Conversation items into the SearchViewModel, and sets the title and hint to match.
 * Typed text goes through a SearchTextWatcher, and results come back through the model's
 * searchResults to a ResultsObserver bound to the view's lifecycle. The screen animates a shared
 * element in with ChangeBounds, can be slid away to navigate up, focuses the input with the soft
 * keyboard, and reveals the cancel control after a delay.
 */
package io.dradanix.elixxirmessenger.ui.main.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.transition.ChangeBounds
import app.data.entity.Contact
import app.data.entity.Conversation
import app.di.viewmodel.Injectable
import app.linkdialog.DisplayUtils
import app.search.results.BackClickListener
import app.search.results.ResultsObserver
import app.search.results.SearchAdapter
import app.search.results.SearchTextWatcher
import app.search.results.SearchViewModel
import app.search.results.ShowCancelRunnable
import app.ui.orientation.Orientation
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.support.base.BaseFragment
import javax.inject.Inject
import timber.log.Timber

class SearchResultsFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var searchViewModel: SearchViewModel
    lateinit var searchAdapter: SearchAdapter
    lateinit var root: View

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pan mode moves the window instead of resizing it when the keyboard shows; it is set on
        // the activity's window, so it stays in effect after this screen closes.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val transition = ChangeBounds()
        transition.duration = 300L
        // Over 300 ms the shared element, such as the search field ConversationFragment passes,
        // moves from its old bounds to its bounds here.
        sharedElementEnterTransition = transition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_search_results, container, false)
        // The lambda given to setupSlide navigates up, popping this screen.
        DisplayUtils.DialogUtils.setupSlide(
                root,
                Orientation.BOTTOM_TOP
        ) { findNavController().navigateUp() }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchViewModel = ViewModelProvider(this, viewModelFactory).get(SearchViewModel::class.java)

        // With no arguments, neither title nor hint is set and nothing is loaded, yet the watcher
        // and observer below are still attached.
        if (arguments != null) {
            val pathData = arguments
            Timber.d("Search type: $pathData")
            // A missing key yields null and the cast throws; an Int other than 0 or 1 matches no
            // branch, so nothing is loaded.
            val value = pathData!!["type"] as Int
            when (value) {
                0 -> {
                    requireView().findViewById<TextView>(R.id.searchTitle).text = "Contacts"
                    requireView().findViewById<EditText>(R.id.searchInput).hint = getString(R.string.search_contacts)
                    searchViewModel.loadItems(Contact::class)
                }
                1 -> {
                    requireView().findViewById<TextView>(R.id.searchTitle).text = "Conversations"
                    requireView().findViewById<EditText>(R.id.searchInput).hint = getString(R.string.search_conversations)
                    searchViewModel.loadItems(Conversation::class)
                }
            }
        }

        val search = requireView().findViewById<EditText>(R.id.searchInput)
        // Only when focus is actually taken does the keyboard open and the cursor move to the end
        // of any existing text.
        if (search.requestFocus()) {
            val imm = search.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT)
            search.setSelection(search.text.length)
        }
        // The no-argument Handler posts to the current thread's Looper, so the runnable runs 400
        // ms later on that thread.
        Handler().postDelayed(ShowCancelRunnable(this), 400)
        requireView().findViewById<TextView>(R.id.searchCancel).setOnClickListener(BackClickListener(this))
        requireView().findViewById<EditText>(R.id.searchInput).addTextChangedListener(SearchTextWatcher(this))
        // Bound to viewLifecycleOwner, this observer is removed when the view is destroyed.
        searchViewModel.searchResults.observe(viewLifecycleOwner, ResultsObserver(this))
    }
}
