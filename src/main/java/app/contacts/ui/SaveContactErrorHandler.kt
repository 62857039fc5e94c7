/*
 * Handles a failed contact save: it logs the error, calls onFailure with false, then posts Failure
 * to saveEvent.
 */
package app.contacts.ui

import app.state.Resource
import timber.log.Timber

class SaveContactErrorHandler(private val viewModel: ContactsViewModel, private val onFailure: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Timber.e(err)
        Timber.d("Couldn't save contact")
        onFailure(false)
        viewModel.saveEvent.postValue(Resource.Failure(err))
    }
}
