/*
 * Turns a search error into false for completion and a Failure carrying that same error on
 * saveEvent.
 */
package app.contacts.ui

import app.state.Resource

class SearchErrorHandler(
    val viewModel: ContactsViewModel,
    val completion: (Boolean) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        completion(false)
        viewModel.saveEvent += Resource.Failure(error)
    }
}
