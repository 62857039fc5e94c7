/*
 * Navigates away from the login screen according to each AppState it receives. Keygen-completed
 * goes to permissioning, permissioning-completed goes to UDB, and UDB-completed opens
 * MainActivity. Other states, including null, are ignored.
 */
package app.login.viewmodel

import io.dradanix.elixxirmessenger.ui.intro.authentication.login.LoginFragment
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import io.dradanix.elixxirmessenger.R
import app.state.Resource
import app.data.types.AppState
import io.dradanix.elixxirmessenger.ui.MainActivity
import timber.log.Timber

class NavigationObserver(private val fragment: LoginFragment) : Observer<AppState> {
    override fun onChanged(appState: AppState?) {

        when (appState) {
            AppState.KEYGEN_COMPLETED -> {
                // Posting Success ends the Loading state before leaving the screen. Keygen also
                // forwards the step to the shared view model and tells the destination through the
                // isKeygenCompleted argument.
                fragment.authSharedViewModel.showSpinner.value = Resource.Success(true)
                fragment.authSharedViewModel.registrationStep.value = AppState.KEYGEN_COMPLETED
                val bundle = bundleOf("isKeygenCompleted" to true)
                fragment.navController.navigate(R.id.action_login_to_permissioning, bundle)
                Timber.d("LOGIN: KEYGEN IS ALREADY COMPLETED")
            }
            AppState.PERMISSIONING_COMPLETED -> {
                fragment.authSharedViewModel.showSpinner.value = Resource.Success(true)
                fragment.navController.navigate(R.id.action_login_to_udb)
                Timber.d("LOGIN: PERMISSIONING IS ALREADY COMPLETED")
            }
            AppState.UDB_COMPLETED -> {
                Timber.d("LOGIN: UDB IS ALREADY COMPLETED")
                fragment.activity?.startActivity(Intent(fragment.activity, MainActivity::class.java))
                fragment.activity?.overridePendingTransition(R.anim.push_down_in, 0)
                // finishAffinity closes this activity and those below it in the task, so pressing
                // back does not return to login.
                fragment.activity?.finishAffinity()
            }
            else -> {}
        }
    }

}
