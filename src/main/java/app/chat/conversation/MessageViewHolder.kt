/*
 * Holds one message row's text, time and day-header views. A long press on the message text opens
 * a popup menu whose copy action puts the text on the system clipboard and shows a toast.
 */
package app.chat.conversation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.application.DradanixMessengerApplication
import app.util.toast

class MessageViewHolder(
    parent: View,
    val message: TextView,
    val timeStamp: TextView,
    val dateHeader: TextView
) : RecyclerView.ViewHolder(parent),
    View.OnLongClickListener {
    init {
        // Only the message text listens for long presses, so pressing the time or the header opens
        // nothing.
        message.setOnLongClickListener(this)
    }

    override fun onLongClick(v: View): Boolean {
        // The popup is anchored to the message view; that is the same view as v, since only
        // message registers this listener.
        val popup = PopupMenu(v.context, message)
        popup.menuInflater.inflate(R.menu.msg_menu, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            return@setOnMenuItemClickListener when (item.itemId) {
                R.id.actionCopy -> {
                    // The text is read when the menu item is tapped, so it is whatever is bound to
                    // this holder at that moment.
                    val clip = ClipData.newPlainText("Copied Text", message.text)
                    val clipboard =
                        DradanixMessengerApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Set the clipboard's primary clip.
                    clipboard.setPrimaryClip(clip)
                    toast(v.context, "Copied!")
                    true
                }
                else -> false
            }
        }
        popup.show()
        // Returning true marks the long press as handled.
        return true
    }
}
