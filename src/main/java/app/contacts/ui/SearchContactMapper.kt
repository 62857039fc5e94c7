package app.contacts.ui

import app.user.UserSearchResult
import g.c.b0.e
import kotlin.jvm.internal.Ref

class SearchContactMapper(private val viewModel: ContactsViewModel,
                          private val ref: Ref.ObjectRef<String?>) : e<UserSearchResult, Any> {
    override fun apply(res: UserSearchResult): Any {
        c0.a.a.d("Searched Contact with id: ${res.userId}")
        c0.a.a.d("Current userId: ${viewModel.repo.getUserId()}")
        // Stores the found id for SendEmptyPingMapper, which must run after this step
        ref.element = res.userId
        return viewModel.repo.sendFriendRequest(viewModel.repo.getUserId(), res.userId)
    }
}
