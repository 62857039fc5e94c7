/*
 * Login screen of the intro flow. onViewCreated builds the loading dialog, a fragment-scoped
 * LoginViewModel and the AuthSharedViewModel shared through IntroActivity. It then fills the
 * username from the shared repository and wires the button and text links. Spinner visibility,
 * registration steps and login status reach the screen only through observers that are given this
 * fragment, bound to the view lifecycle so they stop when the view is destroyed. Public lateinit
 * fields let those helper classes reach the dialog, models, controller and popUp.
 */
package io.dradanix.elixxirmessenger.ui.intro.authentication.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.di.viewmodel.Injectable
import app.ui.loading.LoadingDialog
import app.ui.intro.auth.AuthSharedViewModel
import app.login.viewmodel.LoginClickListener
import app.login.viewmodel.LoginErrorObserver
import app.login.viewmodel.LoginViewModel
import app.login.viewmodel.NavigationObserver
import app.login.viewmodel.ProgressObserver
import com.app.text.extensions.addTextTags
import com.app.text.extensions.setEmailLink
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.support.base.BaseFragment
import io.dradanix.elixxirmessenger.ui.intro.IntroActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_intro.popUp
import kotlinx.android.synthetic.main.fragment_login.*
import timber.log.Timber

class LoginFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var navController: NavController
    lateinit var loginViewModel: LoginViewModel
    lateinit var progress: LoadingDialog
    lateinit var authSharedViewModel: AuthSharedViewModel
    lateinit var popUp: ConstraintLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Set before inflation so it is ready once the observers in onViewCreated start.
        navController = findNavController()
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onDestroy() {
        // A dialog still showing at destroy is dismissed, so it does not outlive the fragment.
        if (progress.isShowing) {
            progress.dismiss()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progress = LoadingDialog(context!!, false)
        loginViewModel = ViewModelProvider(this, viewModelFactory)[LoginViewModel::class.java]
        // Scoped to the activity, so this is the same instance IntroActivity observes for client
        // state.
        authSharedViewModel = ViewModelProvider(
            activity!!,
            viewModelFactory
        )[AuthSharedViewModel::class.java]
        // Cast to IntroActivity, so this fragment only works inside that activity.
        popUp = (activity as IntroActivity).popUp

        loginUsername.text = authSharedViewModel.repository.username.get()
        Timber.d("USER NAME IN %s", authSharedViewModel.repository.username.get())
        registerUdbFinishBtn.setOnClickListener(LoginClickListener(this))

        loginContactUs.setEmailLink("support@company.example")
        loginTextMiddle.addTextTags()

        // The spinner state comes from the shared model, so work started outside this fragment can
        // show the dialog here.
        authSharedViewModel.showSpinner.observe(viewLifecycleOwner, ProgressObserver(this))
        loginViewModel.registrationStep.observe(
            viewLifecycleOwner,
            NavigationObserver(this)
        )
        loginViewModel.loginStatus.observe(
            viewLifecycleOwner,
            LoginErrorObserver(this)
        )
    }
}
