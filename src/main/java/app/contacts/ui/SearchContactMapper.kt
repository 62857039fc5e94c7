/*
 * Takes a user search result and stores its userId in the shared ref, where SendEmptyPingMapper
 * later reads it. It then sends a friend request from the current user to that id.
 */
package app.contacts.ui

import app.user.UserSearchResult
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import timber.log.Timber

class SearchContactMapper(private val viewModel: ContactsViewModel,
                          private val ref: Ref.ObjectRef<String?>) : Function<UserSearchResult, Single<Long>> {
    override fun apply(res: UserSearchResult): Single<Long> {
        Timber.d("Searched Contact with id: ${res.userId}")
        Timber.d("Current userId: ${viewModel.repo.getUserId()}")
        ref.element = res.userId
        return viewModel.repo.sendFriendRequest(viewModel.repo.getUserId(), res.userId)
    }
}
