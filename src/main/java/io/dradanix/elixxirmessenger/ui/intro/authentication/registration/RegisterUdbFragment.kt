/*
 * Screen where the user picks a username: edits go to a validator and the finish button to a
 * register listener. Observers of the fragment's and the activity-wide view models update the
 * screen. handleRegistrationResult turns the result into navigation to the main screen, a pop-up
 * or a toast.
 */
package io.dradanix.elixxirmessenger.ui.intro.authentication.registration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.data.types.ClientError
import app.di.viewmodel.Injectable
import app.intro.registration.RegistrationUdbViewModel
import app.intro.registration.UdbFinishButtonObserver
import app.intro.registration.UdbMessageObserver
import app.intro.registration.UdbRegisterClickListener
import app.intro.registration.UdbSpinnerObserver
import app.intro.registration.UdbStateObserver
import app.intro.registration.UsernameValidator
import app.linkdialog.DisplayUtils
import app.ui.intro.auth.AuthSharedViewModel
import app.ui.loading.LoadingDialog
import app.util.toast
import common.support.view.extensions.UiUtils
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.support.base.BaseFragment
import io.dradanix.elixxirmessenger.ui.MainActivity
import kotlinx.android.synthetic.main.activity_intro.*
import kotlinx.android.synthetic.main.fragment_register_udb.*

/**
 * Registration step 2: the username, registered with user discovery; then the main screen.
 */
class RegisterUdbFragment : BaseFragment(), Injectable {
    // Not assigned in this class; it must be set before onViewCreated, which reads it.
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var udbViewModel: RegistrationUdbViewModel
    lateinit var authSharedViewModel: AuthSharedViewModel
    lateinit var progress: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_register_udb, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, while the next view model is scoped to the activity and shared
        // with its other fragments.
        udbViewModel = ViewModelProvider(this, viewModelFactory)[RegistrationUdbViewModel::class.java]
        authSharedViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[AuthSharedViewModel::class.java]
        progress = LoadingDialog(requireContext(), false)

        UiUtils.addTextChangedListener(registerUdbUsernameField, UsernameValidator(this))
        registerUdbFinishBtn.setOnClickListener(UdbRegisterClickListener(this))

        // The view lifecycle owner stops these observers when the view is destroyed, so they never
        // touch a dead view.
        udbViewModel.finishEnabled.observe(viewLifecycleOwner, UdbFinishButtonObserver(this))
        udbViewModel.state.observe(viewLifecycleOwner, UdbStateObserver(this))
        authSharedViewModel.showSpinner.observe(viewLifecycleOwner, UdbSpinnerObserver(this))
        authSharedViewModel.progressMessage.observe(viewLifecycleOwner, UdbMessageObserver(this))
    }

    override fun onDestroyView() {
        // Dismissing here keeps the loading dialog from outliving the view that owns it.
        progress.dismiss()
        super.onDestroyView()
    }

    fun handleRegistrationResult(result: ClientError) {
        when (result) {
            ClientError.SUCCESS -> {
                startActivity(Intent(activity, MainActivity::class.java))
                activity?.overridePendingTransition(R.anim.push_down_in, 0)
                // finishAffinity closes this activity and those below it in the task, so back does
                // not return to registration.
                activity?.finishAffinity()
            }
            // requireActivity throws if the fragment is detached; popUp comes from the activity's
            // layout.
            ClientError.CONNECTION_ERROR, ClientError.SERVER_ERROR, ClientError.TIMEOUT ->
                DisplayUtils.showPopUp(requireActivity(), requireActivity().popUp, error = result)
            ClientError.INVALID -> {
                // Example: errorMessage "taken" gives the error text, a space, then "taken"; it is
                // cleared afterwards so a later toast does not repeat it.
                context?.let { toast(it, DisplayUtils.getErrorMessage(result).toString() + " " + udbViewModel.errorMessage) }
                udbViewModel.errorMessage = ""
            }
            else -> context?.let { toast(it, DisplayUtils.getErrorMessage(result).toString()) }
        }
    }
}
