package app.login.viewmodel

import androidx.lifecycle.MutableLiveData
import app.state.Resource
import app.data.types.ClientError
import app.linkdialog.DisplayUtils.DialogUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class InitErrorHandler(
    private val viewModel: LoginViewModel,
    val loginState: MutableLiveData<Resource<Boolean>>
) : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        GlobalScope.launch {
            PostErrorCoroutine(this@InitErrorHandler, t).run()
        }
        // Any init or login failure clears password.
        viewModel.repo.password = null
        // A null message becomes an empty string before mapping.
        val message = t.localizedMessage ?: ""
        val error = DialogUtils.errorFromMessage(message)
        // The raw message is kept only for VERIFY_IDENTITY errors, which LoginErrorObserver shows with it.
        if (error == ClientError.VERIFY_IDENTITY) viewModel.lastErrorMessage = message
        viewModel.loginStatus.value = error
        Timber.e(t, "Failed initialization")
    }
}
