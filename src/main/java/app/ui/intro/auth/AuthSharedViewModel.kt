package app.ui.intro.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.client.ClientManager
import app.data.types.AppState
import app.rx.AppRxSchedulers
import app.state.Resource

/**
 * Shared by IntroActivity and its screens: where the intro starts, the spinner and its message.
 */
class AuthSharedViewModel(val repository: ClientManager, val schedulers: AppRxSchedulers) : ViewModel() {

    /** LOGIN once this device holds an identity, else ONBOARDING */
    val clientState = MutableLiveData<AppState>()

    /** Loading while a registration or login step runs */
    @JvmField
    val showSpinner = MutableLiveData<Resource<Boolean>>()

    val registrationStep = MutableLiveData<AppState>()
    val progressMessage = MutableLiveData<String>()

    init {
        clientState.value = if (repository.dradanixId.get().isEmpty()) AppState.ONBOARDING else AppState.LOGIN
    }
}
