/*
 * Runs after ChatListObserver's delay and applies a received page to the chat screen. It submits
 * the list to the fragment's adapter, scrolls to the last item when there is one, and hides the
 * loading bar. Both views are looked up null-safely because the fragment's view may be gone when
 * this runs.
 */
package app.chat.conversation

import androidx.core.widget.ContentLoadingProgressBar
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import app.data.entity.Message
import io.dradanix.elixxirmessenger.R

class ChatListUpdater(val observer: ChatListObserver, val list: PagedList<Message>?) :
    Runnable {
    override fun run() {
        observer.subscriptionObserver.fragment.chatListAdapter.submitList(list)
        val recyclerView = observer.subscriptionObserver.fragment.view
            ?.findViewById<RecyclerView>(R.id.chatRecyclerView)
        // Checking itemCount > 0 keeps the target from being -1 on an empty list; with 5 items it
        // scrolls to position 4.
        if (recyclerView != null && observer.subscriptionObserver.fragment.chatListAdapter.itemCount > 0) {
            recyclerView.smoothScrollToPosition(observer.subscriptionObserver.fragment.chatListAdapter.itemCount - 1)
        }
        val loadingView = observer.subscriptionObserver.fragment.view
            ?.findViewById<ContentLoadingProgressBar>(R.id.chatLoading)
        // The loading bar is hidden after every update, whether the list is empty or not.
        if (loadingView != null) {
            loadingView.hide()
        }
    }
}
