package app.chat.conversation

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.data.entity.Message
import io.dradanix.elixxirmessenger.ui.main.chat.ChatFragment
import timber.log.Timber

class SubscriptionObserver(val fragment: ChatFragment) : Observer<Any?> {
    // The message list observed now, which a refresh stops observing
    private var messages: LiveData<PagedList<Message>>? = null

    override fun onChanged(event: Any?) {
        // The event must be a Pair whose first element is a Boolean, or the casts throw.
        if ((event as Pair<*, *>).first as Boolean) {
            Timber.d("Refreshing subscription")
            // Each true event moves the ChatListObserver to the new message list.
            messages?.removeObservers(fragment.viewLifecycleOwner)
            messages = fragment.chatViewModel.messages
            fragment.chatViewModel.messages
                .observe(fragment.viewLifecycleOwner, ChatListObserver(this))
        }
    }
}
