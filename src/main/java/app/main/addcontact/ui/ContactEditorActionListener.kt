/*
 * Animates the fragment's title out when the keyboard's Done action fires on the input; every
 * other action is ignored.
 */
package app.main.addcontact.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import io.dradanix.elixxirmessenger.ui.main.addUser.AddContactFragment

class ContactEditorActionListener(private val fragment: AddContactFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.animateTitleOut()
        }
        // Returning false leaves the action unconsumed, so the keyboard's default Done handling
        // still runs.
        return false
    }

}
