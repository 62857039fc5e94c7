/*
 * Keeps the conversations screen in step with a list of conversations. An empty or null list hides
 * the list and shows the empty text after 200 ms and sets the shared unread count to 0. A
 * non-empty list swaps the views at once, posts its unread count, and hands the list to the
 * fragment's adapter for a full redraw.
 */
package app.conversations

import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.data.entity.Conversation
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.main.conversations.ConversationFragment

// FIXME: Directly referencing Fragment is wack as hell.
class ConversationListObserver<T>(val fragment: ConversationFragment) : Observer<T> {

    override fun onChanged(t: T) {
        // Unchecked cast: T is expected to be a List of Conversation or null.
        val list = t as List<Conversation>?

        if (list.isNullOrEmpty()) {
            // The swap to the empty view runs 200 ms later on the Handler's looper, while the
            // unread count is posted at once.
            Handler().postDelayed({
                fragment.view?.findViewById<RecyclerView>(R.id.conversationsRecyclerView)?.visibility = View.INVISIBLE
                fragment.view?.findViewById<TextView>(R.id.conversationsEmpty)?.visibility = View.VISIBLE
            }, 200)
            fragment.sharedViewModel.unreadCount.postValue(0)
        } else {
            fragment.view?.findViewById<TextView>(R.id.conversationsEmpty)?.visibility = View.INVISIBLE
            fragment.view?.findViewById<RecyclerView>(R.id.conversationsRecyclerView)?.visibility = View.VISIBLE
            // Example: three conversations, two marked unread, posts 2.
            val unreadCount = list.count { it.isUnread }
            fragment.sharedViewModel.unreadCount.postValue(unreadCount)
            fragment.conversationsAdapter.conversations = ArrayList()
            if (list.isNotEmpty()) {
                // The adapter keeps this very list object, not a copy.
                fragment.conversationsAdapter.conversations = list as MutableList<Conversation>
            }

            // Redraws every row, since no diff of old and new lists is made.
            fragment.conversationsAdapter.notifyDataSetChanged()
        }
    }
}
