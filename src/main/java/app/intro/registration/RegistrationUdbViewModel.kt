/*
 * Holds the username registration screen's shared state: the click listener writes username,
 * errorMessage and state, and its Rx subscriptions collect in disposables until onCleared clears
 * them.
 */
package app.intro.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.client.ClientManager
import app.data.types.ClientError
import app.rx.AppRxSchedulers
import io.reactivex.disposables.CompositeDisposable

class RegistrationUdbViewModel(val repo: ClientManager, val schedulers: AppRxSchedulers): ViewModel() {
    var disposables = CompositeDisposable()

    var state = MutableLiveData<ClientError>()

    var finishEnabled = MutableLiveData<Boolean>()

    var username = ""
    // Message of the last error classified as INVALID
    var errorMessage = ""

    init {
        // Starts false, so the finish button stays disabled until the validator accepts a name.
        finishEnabled.value = false
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
