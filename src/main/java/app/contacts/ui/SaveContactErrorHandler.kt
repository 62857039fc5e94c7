package app.contacts.ui

import app.state.Resource

class SaveContactErrorHandler(private val viewModel: ContactsViewModel, private val onFailure: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        c0.a.a.a(err)
        c0.a.a.d("Couldn't save contact")
        // The callback runs with false before saveEvent receives the Failure
        onFailure(false)
        viewModel.saveEvent.a(Resource.Failure(err))
    }
}
