/*
 * Posts Success with the init-and-login result to InitSuccessHandler's login state on the main
 * dispatcher.
 */
package app.login.viewmodel

import app.state.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostStatusCoroutine(
    private val parent: InitSuccessHandler,
    private val status: Boolean
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            parent.loginState.value = Resource.Success(status)
        }
    }
}
