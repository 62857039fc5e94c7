package app.contacts.ui

import app.state.Resource

/**
 * Any error in the delete chain reaches the observer as Failure
 */
class DeleteErrorHandler(private val viewModel: ContactsViewModel) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        c0.a.a.d("Couldn't delete contact or contact didn't exist")
        c0.a.a.a(err)
        viewModel.deleteEvent.a(Resource.Failure(err))
    }
}
