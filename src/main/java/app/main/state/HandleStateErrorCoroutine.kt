/*
 * Switches to the main dispatcher and posts a Failure with a message-less Exception to loginEvent.
 */
package app.main.state

import app.state.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainSharedViewModel.handleStateErrorCoroutine() =
    withContext(Dispatchers.Main) {
        loginEvent.postValue(Resource.Failure(Exception()))
    }
