package app.ui.main

import androidx.lifecycle.Observer
import io.dradanix.elixxirmessenger.ui.MainActivity

/**
 * Shows each status text of the login in the progress dialog.
 */
class ProgressMessageObserver(private val activity: MainActivity) : Observer<String> {
    override fun onChanged(message: String?) {
        activity.getProgressDialog().setMessage(message)
    }
}
