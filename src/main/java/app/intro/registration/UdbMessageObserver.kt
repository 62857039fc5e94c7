/*
 * Copies each emitted String into the username registration progress dialog as its message.
 */
package app.intro.registration

import androidx.lifecycle.Observer
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterUdbFragment

class UdbMessageObserver(private val fragment: RegisterUdbFragment): Observer<String> {
    override fun onChanged(it: String) {
        fragment.progress.setMessage(it)
    }
}
