package app.ui.main

import androidx.lifecycle.Observer
import app.data.types.AuthState
import io.dradanix.elixxirmessenger.ui.MainActivity

/**
 * Acts on the login state: back to the intro, a new login, or a pop-up for the error.
 */
class NavEventObserver(private val activity: MainActivity) : Observer<AuthState> {
    override fun onChanged(state: AuthState?) {
        when (state) {
            AuthState.LOGGED_OUT -> activity.startIntro()
            AuthState.REDO_LOGIN -> activity.getSharedViewModel().attemptCompactLogin()
            AuthState.SERVER_ERROR -> activity.showServerError()
            AuthState.UNRECOVERABLE -> activity.showContactPopup()
            else -> Unit
        }
    }
}
