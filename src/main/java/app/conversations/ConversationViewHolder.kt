/*
 * Binds one conversation row: name, avatar letter and gradient, preview, time text and bold state
 * for unread rows. The adapter sets the texts and conversationId in onBindViewHolder; a tap on the
 * row then opens the chat screen through navigation with those values as arguments. createFrom
 * finds the child views in an inflated row layout.
 */
package app.conversations

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import io.dradanix.elixxirmessenger.R
import timber.log.Timber

class ConversationViewHolder(
    val root: View,
    val contactUsername: TextView,
    val conversationMsgPreview: TextView,
    val conversationTimeStamp: TextView,
    val avatarBg: LinearLayout,
    val avatarLetter: TextView
) : RecyclerView.ViewHolder(root), View.OnClickListener {

    /**
     * Overwritten by the adapter on each bind; 1 stays only if no bind has run.
     */
    var conversationId: Long = 1
    /**
     * Fixed at -2 and never changed, so every tap sends -2 as recipient_user_id.
     */
    val recipientUserId: Long = -2

    init {
        root.setOnClickListener(this)
    }

    fun setUsername(text: String) {
        contactUsername.text = text
        // text must be non-empty; its first character becomes the avatar letter, so "alice" shows
        // "a".
        avatarLetter.text = text[0].toString()
    }

    fun setTimeStamp(text: String) {
        // If setting the text throws, the timestamp view is hidden instead.
        try {
            conversationTimeStamp.text = text
        } catch (ex: Exception) {
            conversationTimeStamp.visibility = View.GONE
        }
    }

    fun setAvatarBackground(number: Int) {
        // Example: number 4 looks up "drawable/gradient_4" by name; getIdentifier gives 0 when no
        // such drawable exists.
        val newDrawableName = "drawable/gradient_$number"
        val imageResource =
            root.context.resources.getIdentifier(newDrawableName, null, root.context.packageName)
        avatarBg.setBackgroundResource(imageResource)
    }

    override fun onClick(v: View) {
        Timber.d("CONVERSATION ID BEING USED TO OPEN %s", conversationId)
        Timber.d("recipiant ID BEING USED TO OPEN %s", recipientUserId)
        // The view's context must be an Activity hosting the mainNavHost view for this cast and
        // lookup to work.
        val args = bundleOf("conversation_id" to conversationId,"username" to contactUsername.text.toString(),
            "recipient_user_id" to recipientUserId)
        (root.context as Activity).findNavController(R.id.mainNavHost).navigate(R.id.action_global_chat, args)
    }

    fun setBold(boolean: Boolean) {
        if (boolean) {
            conversationTimeStamp.setTypeface(null, Typeface.BOLD)
            contactUsername.setTypeface(null, Typeface.BOLD)
            conversationMsgPreview.setTypeface(null, Typeface.BOLD)
        } else {
            conversationTimeStamp.setTypeface(null, Typeface.NORMAL)
            contactUsername.setTypeface(null, Typeface.NORMAL)
            conversationMsgPreview.setTypeface(null, Typeface.NORMAL)
        }

    }

    companion object {
        /**
         * The row layout must contain all five of these ids.
         */
        fun createFrom(root: View): ConversationViewHolder {
            return ConversationViewHolder(
                root,
                root.findViewById<TextView>(R.id.convoUsernameTV),
                root.findViewById<TextView>(R.id.convoMsgPreviewTV),
                root.findViewById<TextView>(R.id.convoTimeTV),
                root.findViewById<LinearLayout>(R.id.profile_icon_bg),
                root.findViewById<TextView>(R.id.profile_icon_text)
            )
        }
    }
}
