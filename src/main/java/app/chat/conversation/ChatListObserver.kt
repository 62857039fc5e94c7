/*
 * Reacts to each new page of chat messages. When the list is empty, it looks the conversation up
 * on the io scheduler to check whether it still exists. In every case it hands the list to a
 * ChatListUpdater, posted 600 ms later on a Handler bound to the calling thread's looper.
 */
package app.chat.conversation

import android.os.Handler
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.data.entity.Message
import io.dradanix.elixxirmessenger.ui.main.chat.ChatFragment
import io.reactivex.rxkotlin.subscribeBy

class ChatListObserver(val subscriptionObserver: SubscriptionObserver) :
    Observer<PagedList<Message>?> {
    override fun onChanged(list: PagedList<Message>?) {
        // An empty list triggers a lookup by the view model's conversationId, with results going
        // to LoadingResultHandler and errors to LoadingErrorHandler, and the subscription is kept
        // in viewModel.disposables.
        if (list!!.isEmpty()) {
            // check if conversation still exists
            val viewModel = subscriptionObserver.fragment.chatViewModel
            viewModel.disposables.add(
                viewModel.daoRepo.getConvoById(viewModel.conversationId)
                    .subscribeOn(viewModel.schedulers.io)
                    .observeOn(viewModel.schedulers.main)
                    .subscribeBy(LoadingErrorHandler(viewModel), LoadingResultHandler(viewModel))
            )
        }
        // The update is posted for empty lists too, so every change is submitted to the adapter
        // after the same delay.
        Handler().postDelayed(ChatListUpdater(this, list), 600)
    }
}
