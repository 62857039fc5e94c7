/*
 * Reacts to app state changes for IntroActivity. LOGIN moves to the login screen, and
 * UNRECOVERABLE_ERROR fills the activity's pop-up with the error text, a confirm action and a
 * cancel button, both wired to SupportClickListener.
 */
package app.ui.intro

import android.widget.Button
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import app.data.types.AppState
import app.data.types.ClientError
import app.linkdialog.DisplayUtils
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.intro.IntroActivity
import kotlinx.android.synthetic.main.activity_intro.*

/**
 * Starts a registered user at login; an unrecoverable state offers to write to support.
 */
class IntroStateObserver(@JvmField val activity: IntroActivity) : Observer<AppState> {
    override fun onChanged(state: AppState?) {
        // Login is navigated to only from the onboarding screen, so a LOGIN state that arrives
        // while another screen is showing changes nothing.
        if (state == AppState.LOGIN && activity.getCurrentDestinationId() == R.id.fragmentOnboarding) {
            Navigation.findNavController(activity, R.id.introNavHost).navigate(R.id.action_global_login)
        } else if (state == AppState.UNRECOVERABLE_ERROR) {
            val error = ClientError.UNRECOVERABLE_ERROR
            DisplayUtils.DialogUtils.showDialog(
                activity, activity.popUp, R.drawable.ic_block, "Something went wrong",
                DisplayUtils.getErrorMessage(error).toString(), "Contact us",
                { SupportClickListener(1, this).onClick(it) }, "Close"
            )
            // Set after showDialog, so this listener replaces any click listener the dialog put on
            // the cancel button; tag 0 here versus tag 1 on the confirm action.
            activity.popUp.findViewById<Button>(R.id.popUpCancelBtn).setOnClickListener(SupportClickListener(0, this))
        }
    }
}
