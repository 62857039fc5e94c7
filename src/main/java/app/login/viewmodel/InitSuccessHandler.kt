/*
 * Handles a successful network init and login. It posts Success with the result to the login state
 * through a main-thread coroutine, then reads the client's registration state to decide where to
 * go next. Code 1000 moves the flow to the permissioning step. Codes 2000 and 3000 run node and
 * listener registration in LoginViewModel, with udbExists false or true, and any other value
 * reports SERVER_ERROR.
 */
package app.login.viewmodel

import androidx.lifecycle.MutableLiveData
import app.state.Resource
import app.data.types.AppState
import app.data.types.ClientError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class InitSuccessHandler(
    private val viewModel: LoginViewModel,
    val loginState: MutableLiveData<Resource<Boolean>>,
    private val password: String
) : Function1<Boolean, Unit> {
    override fun invoke(status: Boolean) {
        Timber.d("Completed all login Initialization")
        Timber.d("Checking Registration State")
        // regState is converted to Int so the when below can match the literal codes.
        val registrationState = viewModel.repo.client.regState.toInt()
        GlobalScope.launch {
            PostStatusCoroutine(this@InitSuccessHandler, status).run()
        }

        // Every branch except 3000 resets password to null, so only that branch keeps the password.
        viewModel.repo.password = password

        // Registration state reported by the client decides where login continues
        when (registrationState) {
            1000 -> {
                Timber.d("Continue With Permissioning")
                viewModel.repo.password = null
                viewModel.registrationStep.value = AppState.KEYGEN_COMPLETED
            }
            2000 -> {
                Timber.d("Continue With UDB")
                viewModel.repo.password = null
                viewModel.registerNodesAndListeners(udbExists = false)
            }
            // The password stays set here, and registerNodesAndListeners clears it only if
            // registration fails.
            3000 -> {
                viewModel.registerNodesAndListeners(udbExists = true)
            }
            else -> {
                Timber.w("Receiving Registration State that is not possible: %s", registrationState)
                viewModel.repo.password = null
                viewModel.loginStatus.value =
                    ClientError.SERVER_ERROR
            }
        }
        return
    }
}
