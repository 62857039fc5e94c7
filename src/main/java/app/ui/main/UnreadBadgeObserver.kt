package app.ui.main

import androidx.lifecycle.Observer
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.MainActivity
import kotlinx.android.synthetic.main.activity_main.*

/**
 * Shows the number of unread conversations on the conversations tab, and no badge at 0.
 */
class UnreadBadgeObserver(private val activity: MainActivity) : Observer<Int> {
    override fun onChanged(unread: Int?) {
        val badge = activity.mainBottomNav.getOrCreateBadge(R.id.conversationFragment)
        badge.number = unread ?: 0
        badge.isVisible = (unread ?: 0) > 0
    }
}
