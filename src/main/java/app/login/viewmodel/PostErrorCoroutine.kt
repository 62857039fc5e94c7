/*
 * Posts Failure with the caught error to InitErrorHandler's login state, switching to the main
 * dispatcher as LiveData requires.
 */
package app.login.viewmodel

import app.state.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostErrorCoroutine(
    private val parent: InitErrorHandler,
    private val error: Throwable
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            parent.loginState.value = Resource.Failure(error)
        }
    }
}
