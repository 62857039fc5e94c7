package app.ui.main

import android.view.View
import androidx.lifecycle.Observer
import app.state.Terminal
import io.dradanix.elixxirmessenger.ui.MainActivity
import kotlinx.android.synthetic.main.activity_main.*

/**
 * A screen that is done with its dialog brings the bottom navigation back; a cancelled one hides it.
 */
class NavVisibilityObserver(private val activity: MainActivity) : Observer<Terminal> {
    override fun onChanged(event: Terminal?) {
        activity.mainBottomNav.visibility = if (event is Terminal.Cancelled) View.GONE else View.VISIBLE
    }
}
