/*
 * Posts Loading to the given login state on the main dispatcher, because LiveData.value may only
 * be set on the main thread.
 */
package app.login.viewmodel

import androidx.lifecycle.MutableLiveData
import app.state.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttemptLoginCoroutine(
    private val loginState: MutableLiveData<Resource<Boolean>>
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            loginState.value = Resource.Loading()
        }
    }
}
