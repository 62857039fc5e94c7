package app.chat.conversation

import androidx.lifecycle.Observer
import io.dradanix.elixxirmessenger.ui.main.chat.ChatFragment
import timber.log.Timber

class SubscriptionObserver(val fragment: ChatFragment) : Observer<Any?> {
    override fun onChanged(event: Any?) {
        // The event must be a Pair whose first element is a Boolean, or the casts throw.
        if ((event as Pair<*, *>).first as Boolean) {
            Timber.d("Refreshing subscription")
            // Each true event adds another ChatListObserver.
            fragment.chatViewModel.messages
                .observe(fragment.viewLifecycleOwner, ChatListObserver(this))
        }
    }
}
