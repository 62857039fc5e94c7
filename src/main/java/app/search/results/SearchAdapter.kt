/*
 * Shows a mixed list of Contacts and Conversations in a RecyclerView and narrows it by a typed
 * query. items is the fixed source, and filteredItems is what the RecyclerView displays: first a
 * full copy, later replaced by SearchFilter results. getItemViewType picks a layout for each item,
 * onCreateViewHolder inflates it, and onBindViewHolder fills the holder from the item at the same
 * position in filteredItems.
 */
package app.search.results

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ui.ContactViewHolder
import app.conversations.ConversationViewHolder
import app.data.entity.Contact
import app.data.entity.Conversation
import io.dradanix.elixxirmessenger.R
import app.util.digitCount
import java.util.Date
import org.ocpsoft.prettytime.PrettyTime
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SearchAdapter(val items: List<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Replaced wholesale by publishResults; items itself never changes, so each query filters from
     * the full list.
     */
    var filteredItems = items.toMutableList()

    /**
     * viewType comes from getItemViewType: 0 is a pending contact, 1 any other contact, and
     * anything else a conversation; both contact layouts use ContactViewHolder, which the cast in
     * onBindViewHolder needs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType){
            0 ->{
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(R.layout.list_item_contact_pending, parent, false)
                ContactViewHolder.create(view)
            }
            1 ->{
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(R.layout.list_item_contact, parent, false)
                ContactViewHolder.create(view)
            }
            else ->{
                val inflater = LayoutInflater.from(context)
                val view = inflater.inflate(R.layout.list_item_conversation, parent, false)
                val viewHolder = ConversationViewHolder.createFrom(view)
                viewHolder
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        when(val item = filteredItems[position]){
            is Contact ->{
                viewHolder as ContactViewHolder
                val contact = item
                Timber.d("Contact Loader %s", contact.username)
                viewHolder.setUsername(contact.username)
                viewHolder.setAvatarColor(contact.gradientNumber)
                // Contacts bound here need a non-null id, or the !! throws.
                viewHolder.recipientId = contact.id!!
                viewHolder.state = contact.state
            }
            is Conversation ->{
                val view = viewHolder as ConversationViewHolder
                val conversation = item
                view.setAvatarBackground(conversation.gradientNumber)
                view.setUsername(conversation.username)
                view.conversationMsgPreview.text = conversation.lastMsg
                val dateFormatter = PrettyTime()
                // For example, a 19-digit value is read as nanoseconds, a 13-digit one as
                // milliseconds, and a 10-digit one as seconds multiplied by 1000, before
                // PrettyTime turns it into a relative phrase.
                val timestamp = conversation.lastMsgTimestamp
                Timber.d("timestamp $timestamp")
                // Pick the time unit (nanoseconds, milliseconds or seconds) by the size of the timestamp
                val dateText = dateFormatter.format(
                        if (timestamp.digitCount() >= 19) Date(TimeUnit.NANOSECONDS.toMillis(timestamp))
                        else if (timestamp.digitCount() >= 13) Date(timestamp)
                        else Date(timestamp * 1000L))
                Timber.d(conversation.lastMsgTimestamp.toString())
                Timber.d(dateText)
                view.setTimeStamp(dateText)
                view.conversationId = conversation.id!!
                // Set both ways because a recycled holder may still be bold from an earlier unread
                // conversation.
                if(conversation.isUnread){
                    view.setBold(true)
                }
                else{
                    view.setBold(false)
                }
            }
        }
    }

    /**
     * Items that are neither Contact nor Conversation get type 0 and so the pending contact
     * layout, which onBindViewHolder leaves unbound.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = filteredItems[position]){
            is Contact ->{
                when (item.state){
                    "pending" ->{
                        0
                    }
                    else ->{
                        1
                    }
                }
            }
            is Conversation ->{
                2
            }
            else ->{
                0
            }
        }

    }

    override fun getItemCount() = filteredItems.size

    override fun getFilter(): Filter = SearchFilter()

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only the latter touches filteredItems and notifies the RecyclerView.
     */
    inner class SearchFilter : Filter(){
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val chars = charSequence.toString()
            // An empty query restores every item.
            val filtered = if (chars.isEmpty()) {
                items.toMutableList()
            } else {
                val newFilteredList = ArrayList<Any>()
                // Matching ignores case, so the query "an" keeps a contact named "Banner". A
                // conversation also matches on lastMsg, so one named "Ops" with the last message
                // "Thanks" is kept. Items of other types are dropped.
                for (item in items){
                    when(item){
                        is Contact ->{
                            if((item.username.toLowerCase().contains(chars.toLowerCase()) || item.username.contains(charSequence))){
                                newFilteredList.add(item)
                            }
                        }
                        is Conversation ->{
                            if(item.username.toLowerCase().contains(chars.toLowerCase()) || item.username.contains(charSequence)){
                                newFilteredList.add(item)
                            }
                            else if (item.lastMsg.toLowerCase().contains(chars.toLowerCase())){
                                newFilteredList.add(item)
                            }
                        }
                    }
                }
                newFilteredList
            }

            val filterResults = FilterResults()
            filterResults.values = filtered
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            filteredItems = filterResults.values as ArrayList<Any>
            // The whole list is redrawn, since no per-item change is computed.
            notifyDataSetChanged()
        }
    }

}
