/*
 * Turns each ClientError it receives into user feedback. SUCCESS does nothing, and VERIFY_IDENTITY
 * toasts the error text together with the stored raw message. Server and unrecognised errors show
 * the server-error popup, and every other error gets a plain toast.
 */
package app.login.viewmodel

import androidx.lifecycle.Observer
import app.data.types.AppState
import app.data.types.ClientError
import app.linkdialog.DisplayUtils.DialogUtils
import app.util.toast
import io.dradanix.elixxirmessenger.ui.intro.authentication.login.LoginFragment

class LoginErrorObserver(private val fragment: LoginFragment) : Observer<ClientError> {
    override fun onChanged(clientError: ClientError?) {
        when (clientError) {
            ClientError.SUCCESS -> return
            ClientError.VERIFY_IDENTITY -> {
                fragment.context?.let { toast(it, DialogUtils.getErrorMessage(clientError!!) + " " + fragment.loginViewModel.lastErrorMessage) }
                // The message is cleared so a later VERIFY_IDENTITY toast does not repeat stale
                // text.
                fragment.loginViewModel.lastErrorMessage = ""
                return
            }
            ClientError.SERVER_ERROR, ClientError.UNRECOGNIZED -> {
                // Both cases pass SERVER_ERROR, so they show the same popup.
                DialogUtils.showPopUp(fragment.activity!!, fragment.popUp, error = ClientError.SERVER_ERROR)
                return
            }
            // A stored session that can't be read offers the intro's support popup.
            ClientError.UNRECOVERABLE_ERROR -> {
                fragment.authSharedViewModel.clientState.value = AppState.UNRECOVERABLE_ERROR
                return
            }
            else -> {}
        }
        fragment.context?.let { toast(it, DialogUtils.getErrorMessage(clientError!!)) }
    }
}
