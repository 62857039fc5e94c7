/*
 * Drives the permissioning progress dialog from a Resource stream: Loading shows it, and every
 * other value, including null, Success and Failure, dismisses it, with a debug log for each.
 */
package app.intro.registration

import androidx.lifecycle.Observer
import app.state.Resource
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment
import timber.log.Timber

class PermissioningSpinnerObserver(private val fragment: RegisterPermissioningFragment) :
    Observer<Resource<*>> {
    override fun onChanged(it: Resource<*>?) {
        if (it is Resource.Loading) {
            fragment.progress.show()
            Timber.d("show spinner #permissioning")
        } else {
            fragment.progress.dismiss()
            Timber.d("finish spinner #permissioning")
        }
    }
}
