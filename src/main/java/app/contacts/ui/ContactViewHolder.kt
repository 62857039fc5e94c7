/*
 * Holds one contact row's views, filled by ContactsAdapter, and opens the chat screen when the row
 * is tapped. create looks up the name, avatar background and avatar letter views by id. The
 * adapter then sets the username, gradient, recipientId and state. Taps on rows whose state is
 * still pending do nothing.
 */
package app.contacts.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import io.dradanix.elixxirmessenger.R

class ContactViewHolder(private val parent: View, private val contactUsername: TextView, private val avatarBg: LinearLayout, private val avatarText: TextView)
    : RecyclerView.ViewHolder(parent), View.OnClickListener {

    var conversationId = -2L
    var state = "pending"
    var recipientId: Long = -2L

    init {
        itemView.setOnClickListener(this)
    }

    companion object {
        fun create(view: View): ContactViewHolder {
            val usernameView = view.findViewById<TextView>(R.id.contacts_name)
            val avatarBg = view.findViewById<LinearLayout>(R.id.profile_icon_bg)
            val avatarText = view.findViewById<TextView>(R.id.profile_icon_text)
            return ContactViewHolder(view, usernameView, avatarBg, avatarText)
        }
    }

    fun setUsername(text: String) {
        contactUsername.text = text
        // text must be non-empty, because its first character becomes the avatar letter.
        avatarText.text = text[0].toString()
    }



    fun setAvatarColor(gradientNumber: Int) {
        val resourceString = "drawable/gradient_$gradientNumber"
        // gradientNumber must name an existing drawable gradient_N; getIdentifier returns 0 when
        // nothing matches.
        val resId = parent.context.resources.getIdentifier(resourceString, null, parent.context.packageName)
        avatarBg.setBackgroundResource(resId)
    }

    override fun onClick(v: View) {
        if (state != "pending") {
            // Passes the shown name and recipientId, which is the contact's local row id set by
            // the adapter.
            val bundle = bundleOf(
                "conversation_id" to conversationId,
                "username" to contactUsername.text.toString(),
                "recipient_user_id" to recipientId)

            parent.findNavController()
                .navigate(R.id.action_global_chat, bundle)

        }
    }


}
