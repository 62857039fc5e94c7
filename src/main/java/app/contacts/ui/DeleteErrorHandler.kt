/*
 * Ends a failed delete chain by logging the error and posting Failure, which the screen shows as a
 * toast.
 */
package app.contacts.ui

import app.state.Resource
import timber.log.Timber

class DeleteErrorHandler(private val viewModel: ContactsViewModel) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Timber.d("Couldn't delete contact or contact didn't exist")
        Timber.e(err)
        viewModel.deleteEvent.postValue(Resource.Failure(err))
    }
}
