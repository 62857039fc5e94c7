/*
 * Starts a login when the button is clicked. It first marks the shared spinner state as Loading,
 * then builds an Rx chain that initialises the network and logs in with the typed password. The
 * outcome goes to InitErrorHandler on failure or InitSuccessHandler on success.
 */
package app.login.viewmodel

import io.dradanix.elixxirmessenger.ui.intro.authentication.login.LoginFragment
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import io.dradanix.elixxirmessenger.R
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginClickListener(private val fragment: LoginFragment) : View.OnClickListener {
    override fun onClick(p0: View?) {

        val viewModel = fragment.loginViewModel
        val password = fragment.requireView().findViewById<TextInputEditText>(R.id.loginPasswordInput).text.toString()
        val loginState = fragment.authSharedViewModel.showSpinner
        GlobalScope.launch {
            AttemptLoginCoroutine(loginState).run()
        }

        // Init is retried once on error. The login runs after it on the io scheduler, and the
        // chain fails with a timeout if it takes longer than 45 seconds.
        val initNetwork = viewModel.repo.initXxNetwork()
            .retry(1)
            .observeOn(viewModel.schedulers.io)
            .flatMap(PasswordLoginMapper(viewModel, password))
            .subscribeOn(viewModel.schedulers.single)
            .timeout(45, TimeUnit.SECONDS)
            .observeOn(viewModel.schedulers.main)

        // Adding the subscription to the view model's disposables lets onCleared cancel a login
        // that is still running.
        viewModel.disposables.add(initNetwork.subscribeBy(
            InitErrorHandler(viewModel, loginState),
            InitSuccessHandler(viewModel, loginState, password)
        ))
    }

}
