/*
 * Ties the fragment's title animation to input focus: gaining focus animates the title in, and
 * losing it animates the title out.
 */
package app.main.addcontact.ui

import android.view.View
import io.dradanix.elixxirmessenger.ui.main.addUser.AddContactFragment

class ContactFocusListener(private val fragment: AddContactFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.animateTitleIn()
        } else {
            fragment.animateTitleOut()
        }
    }

}
