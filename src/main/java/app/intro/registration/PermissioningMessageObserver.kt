/*
 * Forwards each String emitted by the observed LiveData to the permissioning fragment's progress
 * dialog as its displayed message.
 */
package app.intro.registration

import androidx.lifecycle.Observer
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment

class PermissioningMessageObserver(private val fragment: RegisterPermissioningFragment) :
    Observer<String> {
    override fun onChanged(it: String) {
        fragment.progress.setMessage(it)
    }
}
