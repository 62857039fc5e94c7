package app.ui.main

import androidx.lifecycle.Observer
import app.state.Resource
import io.dradanix.elixxirmessenger.ui.MainActivity

/**
 * Shows the progress dialog while a login runs and closes it once it ends.
 */
class LoadingDialogObserver(private val activity: MainActivity) : Observer<Resource<Boolean>> {
    override fun onChanged(resource: Resource<Boolean>?) {
        if (resource is Resource.Loading) {
            activity.getProgressDialog().show()
        } else {
            activity.getProgressDialog().dismiss()
        }
    }
}
