/*
 * Hands each ClientError from the observed registration state to the fragment's
 * handleRegistrationResult, which decides how the screen responds.
 */
package app.intro.registration

import androidx.lifecycle.Observer
import app.data.types.ClientError
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterUdbFragment

class UdbStateObserver(private val fragment: RegisterUdbFragment) : Observer<ClientError> {
    override fun onChanged(it: ClientError) {
        fragment.handleRegistrationResult(it)
    }
}
