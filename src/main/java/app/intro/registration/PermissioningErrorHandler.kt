/*
 * Handles a failure anywhere in the registration chain: it marks the spinner failed, sorts the
 * throwable's message into a ClientError and posts that kind to the view model's status.
 */
package app.intro.registration

import androidx.lifecycle.MutableLiveData
import app.data.types.ClientError
import app.linkdialog.DisplayUtils
import app.state.Resource

class PermissioningErrorHandler(
    private val viewModel: RegistrationPermissioningViewModel,
    private val spinner: MutableLiveData<Resource<Boolean>>
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        spinner.postValue(Resource.Failure(t))
        // A throwable without a message matches none of errorFromMessage's patterns, so it is
        // classified as INVALID.
        val message = t.localizedMessage ?: ""
        val error = DisplayUtils.DialogUtils.errorFromMessage(message)
        // Only INVALID errors keep the raw text in errorMessage.
        if (error == ClientError.INVALID) viewModel.errorMessage = message
        viewModel.status.postValue(error)
    }
}
