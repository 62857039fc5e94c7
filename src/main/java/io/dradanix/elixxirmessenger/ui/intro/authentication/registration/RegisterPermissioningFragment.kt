/*
 * Drives the registration screen where the user enters a code and a password while key generation
 * and permissioning run elsewhere. Setup in onViewCreated binds the views to listener, validator
 * and observer objects and to LiveData on two activity-scoped view models; those objects call back
 * into the static helpers in the companion to mask or reset the password fields, open another app
 * or the store, and react to status codes. Because the view models outlive this fragment, onDetach
 * clears their readiness flags so a later visit starts over. The helpers need a live view and an
 * initialised fragment, so they must run only between onViewCreated and onDestroyView.
 */
package io.dradanix.elixxirmessenger.ui.intro.authentication.registration

import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.ui.intro.auth.AuthSharedViewModel
import app.ui.loading.LoadingDialog
import app.di.viewmodel.Injectable
import app.data.types.ClientError
import app.state.Resource
import app.linkdialog.DisplayUtils
import app.intro.registration.PermissioningClickListener
import app.intro.registration.PermissioningMessageObserver
import app.intro.registration.PermissioningSpinnerObserver
import app.intro.registration.PermissioningStateObserver
import app.intro.registration.RegisterClickListener
import app.intro.registration.RegisterInputValidator
import app.intro.registration.RegistrationObserver
import app.intro.registration.RegistrationPermissioningViewModel
import common.support.view.extensions.UiUtils
import app.util.toast
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.support.base.BaseFragment
import io.dradanix.elixxirmessenger.ui.intro.IntroActivity
import timber.log.Timber

/**
 * Each lateinit field is set in onViewCreated, except viewModelFactory, which has to be assigned
 * before that runs or the first ViewModelProvider call throws
 * UninitializedPropertyAccessException.
 */
class RegisterPermissioningFragment : BaseFragment(), Injectable {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var navController: NavController
    lateinit var progress: LoadingDialog
    /**
     * The pop-up lives in the host activity's layout, not in this fragment's view, so it survives
     * view recreation here.
     */
    lateinit var popUp: ConstraintLayout
    lateinit var permissioningViewModel: RegistrationPermissioningViewModel
    lateinit var authSharedViewModel: AuthSharedViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_register_permissioning,
            container, false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // The guard avoids an UninitializedPropertyAccessException when the fragment detaches
        // before onViewCreated ran. The view models are scoped to the activity and keep their
        // state after this fragment goes, so the readiness flags and canProceed are cleared here.
        if (::permissioningViewModel.isInitialized) {
            permissioningViewModel.udbReady = false
            permissioningViewModel.keysReady = false
            permissioningViewModel.permissioningReady = false
            permissioningViewModel.canProceed.value = false
        }
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        // Both view models come from the activity's store, so any fragment in the same activity
        // that asks for them receives these same instances and shares their LiveData.
        permissioningViewModel =
            ViewModelProvider(activity!!, viewModelFactory).get(RegistrationPermissioningViewModel::class.java)
        authSharedViewModel =
            ViewModelProvider(activity!!, viewModelFactory).get(AuthSharedViewModel::class.java)
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // IntroActivity.
        popUp = (activity as IntroActivity).findViewById(R.id.popUp)
        DisplayUtils.showPopUp(
            activity!!,
            popUp,
            "Got it!"
        )
        // The integer passed to each listener, observer and validator below is the only thing that
        // tells their shared classes which view or stream they are bound to.
        requireView().findViewById<LinearLayout>(R.id.regPermissioningRegCodeInfo).setOnClickListener(
            PermissioningClickListener(this)
        )
        requireView().findViewById<AppCompatButton>(R.id.regPermissioningNextBtn).setOnClickListener(
            RegisterClickListener(
                0,
                this
            )
        )
        requireView().findViewById<ImageView>(R.id.regPermissioningBackBtn).setOnClickListener(
            RegisterClickListener(
                1,
                this
            )
        )
        // With max 20000, animating up to 10000 fills the bar to half. The start value is whatever
        // progress the bar already holds, so a recreated view animates from its current value
        // rather than from zero.
        requireView().findViewById<ProgressBar>(R.id.regPermissioningProgress).max = 20000
        val animation = ObjectAnimator.ofInt(
            requireView().findViewById<ProgressBar>(R.id.regPermissioningProgress),
            "progress",
            requireView().findViewById<ProgressBar>(
                R.id.regPermissioningProgress
            ).progress, 10000
        )
        animation.duration = 500
        animation.interpolator = DecelerateInterpolator()
        animation.startDelay = 100
        animation.start()
        // The Next button starts disabled on every view creation, whatever state the view models
        // hold.
        requireView().findViewById<AppCompatButton>(R.id.regPermissioningNextBtn).isEnabled = false
        progress = LoadingDialog(context!!, cancelable = false)
        // Observing with viewLifecycleOwner ties each observer to the view, so none outlives
        // onDestroyView or is registered twice on a fragment that is reused.
        permissioningViewModel.canProceed.observe(
            viewLifecycleOwner,
            RegistrationObserver(
                0,
                this
            )
        )
        permissioningViewModel.isKeygenCompleted.observe(
            viewLifecycleOwner,
            RegistrationObserver(
                1,
                this
            )
        )
        permissioningViewModel.status.observe(
            viewLifecycleOwner,
            PermissioningStateObserver(this)
        )
        authSharedViewModel.showSpinner.observe(
            viewLifecycleOwner,
            PermissioningSpinnerObserver(
                this
            )
        )
        authSharedViewModel.progressMessage.observe(
            viewLifecycleOwner,
            PermissioningMessageObserver(
                this
            )
        )
        // A code passed in the arguments takes priority over the one cached in the repository. For
        // example, with no "code" argument and an empty cache, the field stays empty and the back
        // button stays visible.
        val redeemCode = arguments?.getString("code") ?: permissioningViewModel.repo.regCodeTemp.get()
        requireView().findViewById<TextInputEditText>(R.id.regPermissioningCodeField).setText(
            redeemCode
        )
        // A non-empty code marks the UDB step ready and hides the back button.
        if (redeemCode.isNotEmpty()) {
            permissioningViewModel.udbReady = true
            requireView().findViewById<ImageView>(R.id.regPermissioningBackBtn).visibility =
                View.GONE
        }
        Timber.d("Redeem Code: %s", Unit)
        UiUtils.addTextChangedListener(
            requireView().findViewById(R.id.regPermissioningCodeField),
            RegisterInputValidator(0, this)
        )
        UiUtils.addTextChangedListener(
            requireView().findViewById(R.id.regPermissioningPwdField),
            RegisterInputValidator(1, this)
        )
        UiUtils.addTextChangedListener(
            requireView().findViewById(R.id.regPermissioningConfirmPwdField),
            RegisterInputValidator(2, this)
        )
        // This is false when the bundle lacks the key and null when the fragment has no arguments
        // at all. Either value is pushed into isKeygenCompleted, which also triggers observer 1
        // registered above.
        val isKeygenCompleted = arguments?.getBoolean("isKeygenCompleted", false)
        permissioningViewModel.isKeygenCompleted.value = isKeygenCompleted
    }

    /**
     * Returns null before the view is created or after it is destroyed, unlike requireView, which
     * would throw.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        @JvmStatic
        fun maskPasswordFields(fragment: RegisterPermissioningFragment) {
            fragment.requireView().findViewById<TextInputEditText>(
                R.id.regPermissioningPwdField
            ).isEnabled = false
            fragment.requireView().findViewById<TextInputEditText>(
                R.id.regPermissioningConfirmPwdField
            ).isEnabled = false
            fragment.requireView().findViewById<TextInputEditText>(
                R.id.regPermissioningPwdField
            ).setText("********")
            fragment.requireView().findViewById<TextInputEditText>(
                R.id.regPermissioningConfirmPwdField
            ).setText("********")
            fragment.requireView().findViewById<TextInputLayout>(
                R.id.regPermissioningPwdLayout
            ).endIconMode = TextInputLayout.END_ICON_NONE
            fragment.requireView().findViewById<TextInputLayout>(
                R.id.regPermissioningConfirmPwdLayout
            ).endIconMode = TextInputLayout.END_ICON_NONE
        }

        @JvmStatic
        fun resetPasswordFields(fragment: RegisterPermissioningFragment) {
            fragment.requireView().findViewById<TextInputEditText>(
                R.id.regPermissioningPwdField
            ).isEnabled = true
            fragment.requireView().findViewById<TextInputEditText>(
                R.id.regPermissioningConfirmPwdField
            ).isEnabled = true
            fragment.requireView().findViewById<TextInputEditText>(
                R.id.regPermissioningPwdField
            ).setText(null)
            fragment.requireView().findViewById<TextInputEditText>(
                R.id.regPermissioningConfirmPwdField
            ).setText(null)
            fragment.requireView().findViewById<TextInputLayout>(
                R.id.regPermissioningPwdLayout
            ).endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            fragment.requireView().findViewById<TextInputLayout>(
                R.id.regPermissioningConfirmPwdLayout
            ).endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        }

        @JvmStatic
        fun launchPrelixxirApp(fragment: RegisterPermissioningFragment) {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry. The null is turned into ActivityNotFoundException so that both cases
            // reach the same toast. The toast appears only if the fragment still has a context.
            val launchIntent = fragment.activity?.packageManager?.getLaunchIntentForPackage("io.dradanix.prelixxir")
            try {
                fragment.startActivity(launchIntent ?: throw ActivityNotFoundException())
            } catch (e: ActivityNotFoundException) {
                fragment.context?.let { toast(it, "Error while trying to open XX Collective please try to open it manually") }
            }
        }

        @JvmStatic
        fun openPlayStore(fragment: RegisterPermissioningFragment) {
            try {
                // Tries the market scheme first, which opens the installed store app. If no app
                // handles it, the same listing is opened over HTTPS, which a browser can show. The
                // fallback call is not wrapped, so a device with neither handler throws.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=io.dradanix.prelixxir")))
            } catch (anfe: ActivityNotFoundException) {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=io.dradanix.prelixxir")))
            }
        }

        @JvmStatic
        fun handleStatus(fragment: RegisterPermissioningFragment, value: ClientError) {
            // Branches are chosen by the ClientError declaration order
            when (value.ordinal) {
                // Ordinal 0 posts success to the shared spinner event before navigating to the
                // UDB registration step.
                0 -> {
                    fragment.authSharedViewModel.showSpinner.value = Resource.Success(true)
                    fragment.navController.navigate(R.id.action_register_permissioning_to_register_udb)
                }
                1 -> {
                    // Ordinal 1 shows the activity pop-up with a connection error. Ordinals 3 and
                    // 4 share the server error pop-up below.
                    DisplayUtils.showPopUp(fragment.activity!!, fragment.popUp, error = ClientError.CONNECTION_ERROR)
                }
                3, 4 -> {
                    DisplayUtils.showPopUp(fragment.activity!!, fragment.popUp, error = ClientError.SERVER_ERROR)
                }
                7 -> {
                    // Ordinal 7 adds the view model's own error text to the generic message. The
                    // field is then emptied so a later status does not repeat stale text.
                    fragment.context?.let { toast(it, DisplayUtils.getErrorMessage(value).toString() + " " + fragment.permissioningViewModel.errorMessage) }
                    fragment.permissioningViewModel.errorMessage = ""
                }
                else -> {
                    // Every unlisted ordinal lands here, for example 2, 5 or 6, and shows only the
                    // generic message for that error.
                    fragment.context?.let { toast(it, DisplayUtils.getErrorMessage(value).toString()) }
                }
            }
        }
    }
}
