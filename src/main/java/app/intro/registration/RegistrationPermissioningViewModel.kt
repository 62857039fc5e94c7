package app.intro.registration

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.client.ClientManager
import app.data.types.ClientError
import app.rx.AppRxSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Step 1 of the registration: the code and password checks, and the result of the keys,
 * permissioning and nodes chain.
 */
class RegistrationPermissioningViewModel(
    @JvmField val repo: ClientManager,
    @JvmField val schedulers: AppRxSchedulers
) : ViewModel() {
    @JvmField
    val disposables = CompositeDisposable()

    /** The code field holds text */
    @JvmField
    var udbReady = false
    /** The password is long enough */
    @JvmField
    var keysReady = false
    /** The confirmation equals the password */
    @JvmField
    var permissioningReady = false

    /** Message of the last error classified as INVALID */
    var errorMessage = ""

    val canProceed = MutableLiveData<Boolean>()
    val isKeygenCompleted = MutableLiveData<Boolean?>()
    val status = MutableLiveData<ClientError>()

    fun updateEnabled() {
        canProceed.value = udbReady && keysReady && permissioningReady
    }

    override fun onCleared() {
        disposables.clear()
    }
}
