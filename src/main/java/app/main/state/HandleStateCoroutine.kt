/*
 * On the main dispatcher, posts a Failure holding a bare Exception to loginEvent.
 */
package app.main.state

import app.state.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainSharedViewModel.handleStateCoroutine() =
    withContext(Dispatchers.Main) {
        loginEvent.postValue(Resource.Failure(Exception()))
    }
