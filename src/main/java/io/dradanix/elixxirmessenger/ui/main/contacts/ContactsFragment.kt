/*
 * Shows the signed-in user's name and initial, and two contact lists: pending and secured. Each
 * list is a ContactsAdapter over one shared ContactsViewModel. onViewCreated sets up both view
 * models, the lists, the observers and the click listeners. onResume then reads a pending removal
 * name from the activity-scoped MainSharedViewModel and shows a one-time dialog about it. The add
 * button and the search bar go through ContactsClickListener back into onAddClicked and
 * onSearchClicked, which debounce taps and navigate with shared-element transitions.
 */
package io.dradanix.elixxirmessenger.ui.main.contacts

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.linkdialog.DisplayUtils.DialogUtils
import app.state.Terminal
import app.di.viewmodel.Injectable
import app.main.state.MainSharedViewModel
import app.contacts.ui.ContactsAdapter
import app.contacts.ui.ContactsClickListener
import app.contacts.ui.ContactsListObserver
import app.contacts.ui.ContactsStateObserver
import app.contacts.ui.ContactsViewModel
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.support.base.BaseFragment
import io.dradanix.elixxirmessenger.ui.MainActivity
import java.util.Locale
import javax.inject.Inject

class ContactsFragment: BaseFragment(), Injectable {
    /**
     * Both view models are built from this factory, so injection must finish before onViewCreated
     * runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both adapters share contactsViewModel and the activity's popUp container. The boolean passed
     * in onViewCreated is true only for the pending list.
     */
    lateinit var pendingContactsAdapter: ContactsAdapter
    lateinit var securedContactsAdapter: ContactsAdapter
    lateinit var contactsViewModel: ContactsViewModel
    lateinit var mainViewModel: MainSharedViewModel
    lateinit var navController: NavController

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The click handlers navigate through this controller.
        navController = findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the toolbar menu is not shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Timestamps used to ignore repeated clicks within one second
    var lastSharedButtonClickTime = 0L
    var lastSearchClickTime = 0L

    override fun onResume() {
        super.onResume()
        // mainViewModel is assigned in onViewCreated, which runs before onResume, so it is
        // initialised here.
        val deletedUser = mainViewModel.getDeleteUsername()

        if(deletedUser.isNotEmpty()){
            // The name is cleared before the dialog is shown, so the notice appears once per
            // removal. An empty name means there is nothing to report.
            mainViewModel.clearDeleteUsername()
            context?.let{
                // The context is cast to MainActivity so the dialog can be placed in the
                // activity's popUp layout.
                DialogUtils.showDialog(
                    it,
                    (it as MainActivity).findViewById<ConstraintLayout>(R.id.popUp),
                    R.drawable.ic_block,
                    "$deletedUser removed you from their contacts",
                    "All associated conversations with this user have been permanently deleted. To receive further messages from this user, you must both add each other as contacts again.",
                    "Ok"
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is used as the owner, so this instance is shared with other fragments of
        // the same activity. The !! throws if the fragment has no activity.
        mainViewModel = activity?.run {
            ViewModelProvider(this, viewModelFactory).get(MainSharedViewModel::class.java)
        }!!
        // Fragment-scoped, so a new ContactsViewModel comes with each fragment instance.
        contactsViewModel = ViewModelProvider(this, viewModelFactory).get(ContactsViewModel::class.java)

        requireView().findViewById<ContentLoadingProgressBar>(R.id.contactsLoading).hide()

        requireView().findViewById<TextView>(R.id.contactsUserUsername).text = mainViewModel.getUsername()
        // Takes the first character of the username and uppercases it, for example "alice" gives
        // "A". An empty username would make text[0] throw.
        requireView().findViewById<TextView>(R.id.contacstUserIconText).text =
            requireView().findViewById<TextView>(R.id.contactsUserUsername).text[0].toString().uppercase(Locale.getDefault())

        pendingContactsAdapter = ContactsAdapter(contactsViewModel, true, (context as MainActivity).findViewById<ConstraintLayout>(R.id.popUp))
        requireView().findViewById<RecyclerView>(R.id.contactsPendingRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.contactsPendingRecyclerView).adapter = pendingContactsAdapter
        // Row separators for the vertical lists
        requireView().findViewById<RecyclerView>(R.id.contactsPendingRecyclerView).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        securedContactsAdapter = ContactsAdapter(contactsViewModel, false, (context as MainActivity).findViewById<ConstraintLayout>(R.id.popUp))
        requireView().findViewById<RecyclerView>(R.id.contactsSecuredRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.contactsSecuredRecyclerView).adapter = securedContactsAdapter
        requireView().findViewById<RecyclerView>(R.id.contactsSecuredRecyclerView).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // The contact list is observed with the activity as owner, so it keeps receiving updates
        // after this view is destroyed. deleteEvent is tied to the view lifecycle.
        contactsViewModel.contactsLiveData.observe(activity!!, ContactsListObserver(this))
        contactsViewModel.deleteEvent.observe(viewLifecycleOwner, ContactsStateObserver(this))

        // Marks the shared dialog event as finished each time this view is created.
        mainViewModel.dialogEvent.value = Terminal.Completed
        // The listener gets this fragment plus a code: 0 for the add button and 1 for the search
        // bar.
        requireView().findViewById<ImageButton>(R.id.contactsAddBtn).setOnClickListener(ContactsClickListener(0, this))
        requireView().findViewById<EditText>(R.id.contactsSearchBar).setOnClickListener(ContactsClickListener(1, this))
    }

    fun onAddClicked(it: View) {
            // Ignores taps less than 1000 ms apart. With a last tap at 5000 ms, a tap at 5800
            // gives 800 and is dropped, while a tap at 6100 gives 1100 and is accepted.
            if (SystemClock.elapsedRealtime() - lastSharedButtonClickTime < 1000) {
                return
            }
            lastSharedButtonClickTime = SystemClock.elapsedRealtime()

            // The tapped view becomes the shared element named "sharedBtn" for the transition into
            // the add-user screen.
            val extras = FragmentNavigatorExtras(
                it to "sharedBtn"
            )

            navController.navigate(R.id.action_contacts_to_add_user, null, null, extras)
        }

    fun onSearchClicked(it: View) {
            if (SystemClock.elapsedRealtime() - lastSearchClickTime < 1000) {
                return
            }
            lastSearchClickTime = SystemClock.elapsedRealtime()
            // The search bar, not the tapped view, is the shared element, under the name
            // "sharedSearch".
            val extras = FragmentNavigatorExtras(
                requireView().findViewById<EditText>(R.id.contactsSearchBar) to "sharedSearch"
            )
            val bundle = Bundle().apply {
                // The destination receives the integer 0 under the key "type".
                putInt("type", 0)
            }

            navController.navigate(R.id.action_global_search, bundle, null, extras)
        }
}
