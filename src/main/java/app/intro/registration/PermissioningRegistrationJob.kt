/*
 * Marks the given state as Loading after switching to the main dispatcher, so callers must run it
 * inside a coroutine.
 */
package app.intro.registration

import androidx.lifecycle.MutableLiveData
import app.state.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun permissioningRegistrationJob(state: MutableLiveData<Resource<Boolean>>) {

    withContext(Dispatchers.Main) {
        state.postValue(Resource.Loading())
    }
}
