/*
 * Feeds conversation rows to a RecyclerView from a mutable list that other code replaces before
 * calling notifyDataSetChanged. Each bind converts the last message timestamp to a relative time
 * text and marks unread rows bold. When attached, it saves the RecyclerView's context and builds a
 * swipe callback whose single Delete button hands the swiped position to DeleteSwipeAction, which
 * reads this adapter's list, repository, schedulers and context.
 */
package app.conversations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.client.ConversationRepository
import app.data.entity.Conversation
import app.rx.AppRxSchedulers
import app.swipe.SwipeActionCallback
import app.swipe.SwipeButton
import app.util.digitCount
import io.dradanix.elixxirmessenger.R
import org.ocpsoft.prettytime.PrettyTime
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

class ConversationsAdapter(
    val daoRepo: ConversationRepository,
    val schedulers: AppRxSchedulers
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced by the list observer; positions index straight into it.
     */
    var conversations: MutableList<Conversation> = ArrayList()

    /**
     * Set only in onAttachedToRecyclerView, so the delete action needs the adapter attached first.
     */
    lateinit var context: Context

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val realHolder = holder as ConversationViewHolder
        val conversation = conversations[position]
        realHolder.setAvatarBackground(conversation.gradientNumber)
        realHolder.setUsername(conversation.username)
        realHolder.conversationMsgPreview.text = conversation.lastMsg
        val prettyTime = PrettyTime()
        Timber.d("timestamp ${conversation.lastMsgTimestamp}")
        // The number of digits tells whether the timestamp is in nanoseconds, milliseconds or seconds
        val time = when {
            // Example: 1700000000000000000 has 19 digits, so it is read as nanoseconds and divided
            // by 1,000,000; 1700000000000 has 13 digits and is used as milliseconds; 1700000000
            // falls to the last case and is multiplied by 1000.
            conversation.lastMsgTimestamp.digitCount() >= 19 -> Date(TimeUnit.NANOSECONDS.toMillis(conversation.lastMsgTimestamp))
            conversation.lastMsgTimestamp.digitCount() >= 13 -> Date(conversation.lastMsgTimestamp)
            else -> Date(conversation.lastMsgTimestamp * 1000)
        }
        val timeDisplay = prettyTime.format(time)
        Timber.d(conversation.lastMsgTimestamp.toString())
        Timber.d(timeDisplay)
        realHolder.setTimeStamp(timeDisplay)
        // Throws if the conversation has no id.
        realHolder.conversationId = conversation.id!!
        if (conversation.isUnread) {    realHolder.setBold(true)
        } else {
             realHolder.setBold(false)
        }
    }

    override fun getItemCount(): Int = conversations.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
        // The anonymous callback is created only for what its constructor does with recyclerView;
        // no reference to it is kept here.
        object : SwipeActionCallback(recyclerView) {

            override fun initButtons(
                viewHolder: RecyclerView.ViewHolder?,
                underlayButtons: MutableList<SwipeButton>
            ) {
                val swipeButton = SwipeButton(
                    "Delete",
                    null,
                    R.color.red,
                    DeleteSwipeAction(this@ConversationsAdapter)
                )
                // Each swiped row gets this one Delete button.
                underlayButtons.add(swipeButton)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val root = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_conversation, parent, false
        )
        return ConversationViewHolder.createFrom(root)
    }
}
