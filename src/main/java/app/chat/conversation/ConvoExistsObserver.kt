/*
 * Watches whether the conversation still exists. On false, it disables input, shows a toast if a
 * context is attached, and leaves the screen through a back press.
 */
package app.chat.conversation

import androidx.lifecycle.Observer
import io.dradanix.elixxirmessenger.ui.main.chat.ChatFragment
import app.util.toast

class ConvoExistsObserver(val fragment: ChatFragment) : Observer<Any?> {
    override fun onChanged(exists: Any?) {
        if (!(exists as Boolean)) {
            fragment.disableInput()
            fragment.context?.let { toast(it, "This conversation does not exist anymore") }
            fragment.activity?.onBackPressed()
        }
    }
}
