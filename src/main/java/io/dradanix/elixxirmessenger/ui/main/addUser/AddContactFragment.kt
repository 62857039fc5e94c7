/*
 * Shows the add-contact form and hands the fragment itself to listener and observer classes from
 * app.main.addcontact.ui. onCreate sets a shared-element transition and onCreateView inflates and
 * keeps the root view. onViewCreated then fetches the view models, resets the form and attaches
 * listeners and LiveData observers. showInputForm, also reached through reveal, needs root and the
 * synthetic views, so it works only after onCreateView.
 */
package io.dradanix.elixxirmessenger.ui.main.addUser

import android.os.Bundle
import common.support.view.extensions.UiUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import app.main.state.MainSharedViewModel
import app.main.addcontact.ui.AddContactClickListener
import app.main.addcontact.ui.ContactButtonObserver
import app.main.addcontact.ui.ContactEditorActionListener
import app.main.addcontact.ui.ContactFocusListener
import app.main.addcontact.ui.ContactInputValidator
import app.main.addcontact.ui.ContactSearchObserver
import app.main.addcontact.ui.HideBackButtonAnimation
import app.main.addcontact.ui.ShowBackButtonAnimation
import app.contacts.ui.ContactsViewModel
import app.linkdialog.DisplayUtils
import app.ui.orientation.Orientation
import app.di.viewmodel.Injectable

import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.support.base.BaseFragment
import io.dradanix.elixxirmessenger.ui.MainActivity

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_new_contact.*

import androidx.transition.ChangeBounds
import androidx.transition.Transition


class AddContactFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var contactsViewModel: ContactsViewModel
    lateinit var sharedViewModel: MainSharedViewModel

    /**
     * Set in onCreateView; showInputForm reads it, so calling that earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Applies only to shared elements entering this fragment, whose bounds animate over 600
        // ms.
        val transition: Transition = ChangeBounds().apply {
            duration = 600L
        }
        sharedElementEnterTransition = transition
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_new_contact, container, false)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so other fragments of that activity get the same instance;
        // activity!! throws if the fragment is not attached, while the contacts view model below
        // lives only as long as this fragment.
        sharedViewModel = ViewModelProvider(activity!!, viewModelFactory).get(
            MainSharedViewModel::class.java)
        contactsViewModel = ViewModelProvider(this, viewModelFactory).get(
            ContactsViewModel::class.java)

        addContactLoading.hide()
        showInputForm()

        // The back and add buttons share one listener class, told apart by the first argument, 0
        // or 1.
        addContactBackBtn.setOnClickListener(AddContactClickListener(0, this))
        UiUtils.addTextChangedListener(addContactInput, ContactInputValidator(this))
        addContactInput.setOnFocusChangeListener(ContactFocusListener(this))
        addContactInput.setOnEditorActionListener(ContactEditorActionListener(this))
        contactsAddBtn.setOnClickListener(AddContactClickListener(1, this))
        // Runs after showInputForm, which has just enabled this button, so the add button starts
        // disabled.
        contactsAddBtn.isEnabled = false

        // Both observers are bound to the view lifecycle, so they stop receiving updates once the
        // view is destroyed.
        contactsViewModel.saveEvent.observe(viewLifecycleOwner, ContactSearchObserver(this))
        contactsViewModel.loading.observe(viewLifecycleOwner, ContactButtonObserver(this))
    }

    fun animateTitleIn() {
        if (!this.isRemoving || !isDetached) {
            val animation: Animation = HideBackButtonAnimation(this)
            animation.duration = 500

            addContactTitle.startAnimation(animation)
        }
    }

    fun animateTitleOut() {
        if (!this.isRemoving || !isDetached) {
            val animation: Animation = ShowBackButtonAnimation(this)
            animation.duration = 500

            addContactTitle.startAnimation(animation)
        }
    }

    fun reveal() {
        showInputForm()
    }

    fun showInputForm() {
        // Hands DisplayUtils the root view and a callback that navigates up from this fragment.
        DisplayUtils.DialogUtils.animateView(root, Orientation.BOTTOM_TOP) {
            NavHostFragment.findNavController(this).navigateUp()
        }

        // Clears the loading indicator and re-enables each control and the activity's back press;
        // the context cast requires the host to be MainActivity and throws ClassCastException
        // otherwise.
        addContactLoading.hide()
        contactsAddBtn.isEnabled = true
        addContactBackBtn.isEnabled = true
        addContactInput.isEnabled = true
        (context as MainActivity).backPressEnabled = true
    }
}
