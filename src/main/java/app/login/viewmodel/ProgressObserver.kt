/*
 * Shows the fragment's progress while the observed state is Loading, and dismisses it for Success,
 * Failure or null.
 */
package app.login.viewmodel

import io.dradanix.elixxirmessenger.ui.intro.authentication.login.LoginFragment
import androidx.lifecycle.Observer
import app.state.Resource

class ProgressObserver(private val fragment: LoginFragment) : Observer<Resource<Boolean>> {
    override fun onChanged(loginState: Resource<Boolean>?) {
        val loggingIn = loginState is Resource.Loading
        if (loggingIn) fragment.progress.show()
        else fragment.progress.dismiss()
    }
}
