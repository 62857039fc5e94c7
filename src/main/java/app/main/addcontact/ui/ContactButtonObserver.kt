/*
 * Observes a Boolean and mirrors it onto the add-contact button's enabled state, looking the
 * button up in the fragment's view on each change.
 */
package app.main.addcontact.ui

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.main.addUser.AddContactFragment

class ContactButtonObserver(private val fragment: AddContactFragment) : Observer<Boolean> {
    override fun onChanged(enableBtn: Boolean) {
        val addButton: AppCompatButton =
            fragment.requireView().findViewById(R.id.contactsAddBtn)!!
        addButton.isEnabled = enableBtn
    }

}
