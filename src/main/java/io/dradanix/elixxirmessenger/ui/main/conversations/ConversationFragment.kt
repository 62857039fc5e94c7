/*
 * Shows the list of conversations and opens the search screen from its search field. Once
 * injection has filled the factory, repository and schedulers, onViewCreated builds the adapter
 * from the repository and schedulers, attaches it to the RecyclerView, and observes the view
 * model's conversations through a ConversationListObserver that holds this fragment. The
 * navigation controller saved in onActivityCreated is what openSearch uses to move to the search
 * destination, passing the search field as a shared element.
 */
package io.dradanix.elixxirmessenger.ui.main.conversations

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.client.ConversationRepository
import app.conversations.ConversationListObserver
import app.conversations.ConversationsAdapter
import app.conversations.ConversationsViewModel
import app.di.viewmodel.Injectable
import app.main.state.MainSharedViewModel
import app.rx.AppRxSchedulers
import io.dradanix.elixxirmessenger.R
import javax.inject.Inject

class ConversationFragment : Fragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var daoRepo: ConversationRepository

    @Inject
    lateinit var schedulers: AppRxSchedulers

    private lateinit var conversationsViewModel: ConversationsViewModel
    lateinit var sharedViewModel: MainSharedViewModel
    lateinit var conversationsAdapter: ConversationsAdapter
    private lateinit var navController: NavController

    /**
     * Holds the elapsedRealtime of the last accepted search click; starting at 0, the first click
     * passes once the clock is past 1000 ms.
     */
    private var lastClickTime: Long = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Kept for openSearch, which reads this lateinit on every accepted click.
        navController = findNavController()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_conversations, container, false)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list model is scoped to this fragment, while the shared model is scoped to the
        // activity, so other fragments of the same activity get the same instance; activity!!
        // throws if the fragment is detached.
        conversationsViewModel = ViewModelProvider(this, viewModelFactory).get(ConversationsViewModel::class.java)
        sharedViewModel = ViewModelProvider(activity!!, viewModelFactory).get(MainSharedViewModel::class.java)

        val layout = LinearLayoutManager(context)
        conversationsAdapter = ConversationsAdapter(daoRepo, schedulers)
        requireView().findViewById<RecyclerView>(R.id.conversationsRecyclerView).layoutManager = layout
        requireView().findViewById<RecyclerView>(R.id.conversationsRecyclerView).adapter = conversationsAdapter
        // The field acts as a button: a click opens the search screen rather than letting the user
        // type here.
        requireView().findViewById<EditText>(R.id.chatsSearch).setOnClickListener {
            openSearch(it)
        }
        // The observer is tied to the activity's lifecycle, not to this fragment's view, so the
        // unread badge follows the list on every page; the one of a former view goes first.
        conversationsViewModel.conversations.removeObservers(activity!!)
        conversationsViewModel.conversations.observe(activity!!, ConversationListObserver(this))
    }

    override fun onDestroy() {
        // The list's observer holds this fragment, so it goes with it.
        if (::conversationsViewModel.isInitialized) conversationsViewModel.conversations.removeObservers(activity!!)
        super.onDestroy()
    }

    private fun openSearch(v: View) {
        // Ignores repeated clicks within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        // Pairs the field with the transition name "sharedSearch", which the destination's
        // ChangeBounds enter transition animates.
        val extras = FragmentNavigatorExtras(
                Pair(v, "sharedSearch")
        )
        val bundle = Bundle()
        // Type 1 makes SearchResultsFragment title the screen "Conversations" and load
        // Conversation items.
        bundle.putInt("type", 1)
        navController.navigate(R.id.action_global_search, bundle, null, extras)
    }
}
