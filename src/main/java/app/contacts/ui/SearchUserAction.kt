/*
 * Runs one username search as a single Rx chain: search, a SearchContactMapper step, then a
 * SendEmptyPingMapper step, with a numeric result turned into saveEvent.
 */
package app.contacts.ui

import app.state.Resource
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Searches for one username and reports the outcome through saveEvent. completion gets false on
 * success and on error alike.
 */
class SearchUserAction(
    val viewModel: ContactsViewModel,
    val username: String,
    val completion: (Boolean) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Shared holder that both mappers receive, so a value set by the first step can be read by
        // the second.
        val contact = Ref.ObjectRef<String?>()

        // retry(2) resubscribes everything above it, so each retry repeats the search and waits
        // the 5 second delay again, giving at most three attempts before the ping step.
        val messageFlow = viewModel.repo
            .searchForUser(username)
            .delay(5, TimeUnit.SECONDS)
            .observeOn(viewModel.schedulers.io)
            .flatMap(SearchContactMapper(viewModel, contact))
            .retry(2)
            .flatMap(SendEmptyPingMapper(viewModel, contact, username))
            .subscribeOn(viewModel.schedulers.single)

        viewModel.disposables.add(messageFlow.subscribeBy(
            onError = { error ->
                completion(false)
                viewModel.saveEvent += Resource.Failure(error)
            },
            onSuccess = { result ->
                completion(false)
                if (result > 0) {
                    Timber.d("Contact saved")
                    viewModel.saveEvent += Resource.Success(username)
                } else {
                    viewModel.saveEvent += Resource.Failure(Exception("Could not search for user"))
                }
            }
        ))
    }
}
