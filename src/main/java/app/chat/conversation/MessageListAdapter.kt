/*
 * Shows a paged list of messages as received or sent bubbles. getItemViewType picks type 0 or 1
 * from the send status, and onCreateViewHolder inflates the matching layout and finds its text
 * views. onBindViewHolder then fills in the text, a time label and an optional day header.
 * Timestamps may be seconds, milliseconds or nanoseconds and are told apart by digit count before
 * formatting. DIFF_CALLBACK lets the paging adapter diff successive lists by id and content.
 */
package app.chat.conversation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.data.entity.Message
import app.data.types.MessageStatus
import app.linkdialog.DisplayUtils
import io.dradanix.elixxirmessenger.R
import app.util.digitCount
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class MessageListAdapter : PagedListAdapter<Message, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {

    /**
     * viewType 0 inflates the received layout and any other value the sent one. Below, only a
     * value of exactly 1 selects the sent text views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        var view: View = if (viewType == 0) {
            LayoutInflater.from(context).inflate(R.layout.list_item_msg_received, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.list_item_msg_sent, parent, false)
        }

        val isSender: Boolean = viewType == 1
        val messageView: TextView
        val timeStampView: TextView
        // Both layouts must contain itemMsgHeader, since the header is looked up the same way for
        // either type.
        var dateHeaderView: TextView = view.findViewById<TextView>(R.id.itemMsgHeader)

        if (isSender) {
            messageView = view.findViewById<TextView>(R.id.itemMsgSent)
            timeStampView = view.findViewById<TextView>(R.id.itemMsgSentTimestamp)
        } else {
            messageView = view.findViewById<TextView>(R.id.itemMsgReceived)
            timeStampView = view.findViewById<TextView>(R.id.itemMsgReceivedTimeStamp)
        }

        return MessageViewHolder(view, messageView, timeStampView, dateHeaderView)
    }

    /**
     * Counts the paging adapter's current list, giving 0 before any list is submitted.
     */
    override fun getItemCount(): Int {
        return currentList?.size ?: 0
    }

    /**
     * A day header is shown only above a message whose calendar day differs from the previous
     * message's; position 0 never gets one.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: MessageViewHolder = holder as MessageViewHolder

        // Date divider between messages from different days
        var dateString: String? = null
        val dateFormat: SimpleDateFormat

        if (position != 0) {
            // A timestamp is null when there is no list or the item at that index is a
            // not-yet-loaded placeholder, and either case leaves the header hidden.
            val previousTimestamp = currentList?.get(position - 1)?.timestamp
            val currentTimestamp: Long? = currentList?.get(position)?.timestamp
            if (previousTimestamp != null && currentTimestamp != null) {
                val now = Calendar.getInstance()
                val target = Calendar.getInstance()
                val previous = Calendar.getInstance()

                // target holds this message's time, so the header shows the day it opens.
                target.time = toDate(currentTimestamp)
                previous.time = toDate(previousTimestamp)

                // Day of year alone would match the same date in two different years, so the year
                // is compared too.
                if (target.get(Calendar.DAY_OF_YEAR) != previous.get(Calendar.DAY_OF_YEAR) ||
                    target.get(Calendar.YEAR) != previous.get(Calendar.YEAR)
                ) {

                    // "Yesterday" is detected only within the current year. A message on day 40
                    // viewed on day 41 gets it, but one from the previous year's last day viewed
                    // on a new year's first day gets a dated label. A message from today that
                    // opens a new day also gets a dated label.
                    if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR) &&
                        now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR) == 1
                    ) {
                        dateString = "Yesterday"
                    } else {
                        // If last message was from another year, add year to date
                        dateFormat = if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
                            // The pattern d MMMM yyyy gives the day number, the full English month
                            // name and a four-digit year.
                            SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH)
                        } else {
                            SimpleDateFormat("d MMMM", Locale.ENGLISH)
                        }
                        dateString = dateFormat.format(target.time)
                    }
                }
            }
        }

        // A null item, a placeholder, skips binding, so the recycled row keeps whatever text it
        // last showed.
        val message = getItem(position)
        if (message != null) {
            // Visibility is set both ways because view holders are recycled and could otherwise
            // keep another row's header.
            if (dateString == null || dateString.isBlank()) {
                viewHolder.dateHeader.visibility = View.GONE
            } else {
                viewHolder.dateHeader.visibility = View.VISIBLE
                viewHolder.dateHeader.text = dateString
            }

            // Format message timestamp
            val timestampInString = message.timestamp
            // Nanosecond values are formatted here with hh:mm, a 12-hour clock without an AM/PM
            // marker. Millisecond values go to DisplayUtils.formatTime as they are, and seconds
            // are multiplied by 1000 first.
            val simpleDateFormat = if (timestampInString.digitCount() >= 19) {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = TimeUnit.NANOSECONDS.toMillis(timestampInString)
                SimpleDateFormat("hh:mm", Locale.ENGLISH).format(calendar.time)
            } else if (timestampInString.digitCount() >= 13) {
                DisplayUtils.formatTime(timestampInString)
            } else {
                DisplayUtils.formatTime(timestampInString * 1000)
            }

            viewHolder.message.text = message.msg
            viewHolder.timeStamp.text = simpleDateFormat
        }
    }

    /**
     * Any status other than RECEIVED, including a null item, maps to type 1, the sent layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position)?.sendStatus != MessageStatus.RECEIVED.name) 1 else 0
    }

    // Timestamps come in nanoseconds (19+ digits), milliseconds (13+ digits) or seconds
    fun toDate(timestamp: Long): Date {
        // Digit count picks the unit. A 10-digit value is taken as seconds and multiplied by 1000,
        // and a 13-digit value is used as milliseconds. Values with 19 or more digits are divided
        // by 1,000,000 to get milliseconds.
        return if (timestamp.digitCount() >= 19) Date(TimeUnit.NANOSECONDS.toMillis(timestamp))
        else if (timestamp.digitCount() >= 13) Date(timestamp)
        else Date(timestamp * 1000L)
    }

    companion object {
        /**
         * DiffUtil matches rows with areItemsTheSame, then uses areContentsTheSame to decide
         * whether a matched row needs rebinding.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Message> = object : DiffUtil.ItemCallback<Message>() {
            override fun areItemsTheSame(message: Message, other: Message): Boolean {
                return message.id == other.id
            }

            // Text, status and timestamp are all compared, so a change to any of them rebinds the
            // row and refreshes its bubble, time label and view type.
            override fun areContentsTheSame(message: Message, other: Message): Boolean {
                return message.id == other.id && message.msg == other.msg &&
                        message.recipientId == other.recipientId && message.conversationId == other.conversationId && message.senderId == other.senderId &&
                        message.sendStatus == other.sendStatus && message.timestamp == other.timestamp
            }
        }
    }
}
