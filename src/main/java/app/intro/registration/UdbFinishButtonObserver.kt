/*
 * Mirrors finishEnabled onto the finish button: each emitted Boolean sets registerUdbFinishBtn's
 * enabled flag, looked up on every change, so the fragment's view must exist.
 */
package app.intro.registration

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterUdbFragment

class UdbFinishButtonObserver(private val fragment: RegisterUdbFragment) : Observer<Boolean> {
    override fun onChanged(it: Boolean) {
        val finishUdbBtn =
            fragment.requireView().findViewById<AppCompatButton>(R.id.registerUdbFinishBtn)
        finishUdbBtn.apply {
            isEnabled = it
        }
    }
}
