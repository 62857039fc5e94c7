package app.ui.main

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.dradanix.elixxirmessenger.ui.MainActivity
import kotlinx.android.synthetic.main.activity_main.*

/**
 * "Try Again" on the server error pop-up: hides it and logs in again.
 */
class HideDashboardListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        BottomSheetBehavior.from(activity.popUp).state = BottomSheetBehavior.STATE_HIDDEN
        activity.getSharedViewModel().attemptCompactLogin()
    }
}
