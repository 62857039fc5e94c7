package app.chat.conversation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.main.chat.ChatFragment

/**
 * Scrolls the chat list back to position 0 when the view's bottom edge moves up.
 */
class ChatLayoutListener(val fragment: ChatFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // A smaller bottom than before means the view's lower edge moved up. The list is looked up
        // again inside the runnable because it runs 100 ms later, when the view may be gone.
        if (bottom < oldBottom) {
            fragment.requireView().findViewById<RecyclerView>(R.id.chatRecyclerView).postDelayed(
                {
                    fragment.view?.findViewById<RecyclerView>(R.id.chatRecyclerView)
                        ?.smoothScrollToPosition(0)
                }, 100
            )
        }
    }
}
