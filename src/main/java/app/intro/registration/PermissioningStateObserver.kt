/*
 * Passes each ClientError emitted for permissioning to the fragment's static handleStatus, so the
 * reaction to the registration outcome lives in the fragment.
 */
package app.intro.registration

import androidx.lifecycle.Observer
import app.data.types.ClientError
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment

class PermissioningStateObserver(private val fragment: RegisterPermissioningFragment) :
    Observer<ClientError> {
    override fun onChanged(it: ClientError) {
        RegisterPermissioningFragment.handleStatus(fragment, it)
    }
}
