/*
 * Runs the reconnect flow for the main screens and exposes its progress as LiveData.
 * attemptCompactLogin initializes the network and logs in, then reads the client's registration
 * state; only state 3000 goes on to register with nodes, follow the network, register listeners
 * and start message receivers. loginEvent gets Loading first and then one Success or Failure,
 * loginState gets NORMAL, SERVER_ERROR or UNRECOVERABLE, and statusMessage gets progress text.
 * Both the outer chain and the nested one live in the shared disposables, which onCleared empties.
 */
package app.main.state

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.client.ClientManager
import app.data.types.AuthState
import app.rx.AppRxSchedulers
import app.state.Resource
import app.state.Terminal
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * The model is also a CoroutineScope bound to the scope Job, but the loginEvent posts below launch
 * in GlobalScope, so cancelling scope does not stop them.
 */
class MainSharedViewModel(
    @JvmField val repo: ClientManager,
    val schedulers: AppRxSchedulers
) : ViewModel(), CoroutineScope {

    /**
     * By default the callback only records the connection result in loggedIn, so a replacement
     * lambda must set loggedIn itself if that flag should still update.
     */
    var connectionCallback: ((Boolean) -> Unit) = { loggedIn = it }

    /**
     * Volatile, so a write from whatever thread calls connectionCallback is visible to readers on
     * other threads.
     */
    @Volatile
    var loggedIn: Boolean = false

    private val scope = Job()

    var logoutSecondsLeft: Int = -1
    var keyClearSecondsLeft: Int = -1

    /**
     * Built on every access from Dispatchers.Main and scope, so coroutines started through this
     * scope run on the main thread and end when scope is cancelled.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + scope

    /**
     * CompositeDisposable.clear() disposes the chains it holds and leaves the container usable,
     * unlike dispose().
     */
    var disposables = CompositeDisposable()

    var loginState = MutableLiveData<AuthState>()
    var dialogEvent = MutableLiveData<Terminal>()
    var unreadCount = MutableLiveData<Int>()
    var loginEvent = MutableLiveData<Resource<Boolean>>()
    var statusMessage = MutableLiveData<String>()
    private var reconnectTimer: CountDownTimer? = null
    lateinit var loginTimer: CountDownTimer
    lateinit var logoutTimer: CountDownTimer

    override fun onCleared() {
        // Marks the client logged out, stops the countdowns and disposes every login chain,
        // including the node registration chain, so none posts after the model is gone.
        repo.isLoggedIn.set(false)
        // Reading a lateinit timer that was never assigned throws
        // UninitializedPropertyAccessException, hence the isInitialized checks.
        if (::logoutTimer.isInitialized) logoutTimer.cancel()
        if (::loginTimer.isInitialized) loginTimer.cancel()
        scope.cancel()

        disposables.clear()
    }

    fun getUsername(): String = repo.username.get()

    /** The name of the contact who last deleted this user, empty when none */
    fun getDeleteUsername(): String = repo.lastDeletedYou.value ?: ""

    fun clearDeleteUsername() {
        repo.lastDeletedYou.value = ""
    }

    fun attemptCompactLogin() {
        // Loading is posted from a GlobalScope coroutine on the main dispatcher, so it is not tied
        // to scope and can run after onCleared.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                loginEvent.postValue(Resource.Loading())
            }
        }
        Timber.d("Attempting to Relogin...")
        statusMessage.postValue("Trying to reconnect...")
        // initXxNetwork gets one retry, then login runs. The whole chain fails with a timeout
        // after 45 seconds.
        disposables.add(
                repo.initXxNetwork()
                    .observeOn(schedulers.io)
                    .retry(1)
                    .flatMap {
                        // This runs on the io scheduler because of observeOn above, while the
                        // subscription itself starts on the single scheduler.
                        statusMessage.postValue("...")
                        // A null password is passed to login as an empty string.
                        repo.login(repo.dradanixId.get(), repo.password ?: "")
                    }
                    .subscribeOn(schedulers.single)
                    .timeout(45, TimeUnit.SECONDS)
                    .subscribeBy(
                        onError = { e ->
                            Timber.e("Error on relogin: $e")
                            GlobalScope.launch {
                                withContext(Dispatchers.Main) {
                                    // Every error from the outer chain, including the 45-second
                                    // timeout, ends as SERVER_ERROR and never as UNRECOVERABLE.
                                    loginEvent.postValue(Resource.Failure(e))
                                }
                            }
                            loginState.postValue(AuthState.SERVER_ERROR)

                        },
                        onSuccess = {
                            Timber.d("Completed all login Initialization")
                            Timber.d("Checking Registration State")
                            val regState = repo.client.regState.toInt()
                            statusMessage.postValue("Reconnecting...")

                            // 1000 and 2000 end the short login, 3000 continues with node registration
                            when (regState) {
                                1000,
                                2000 -> {
                                    Timber.d(
                                        "Short Login: state - $regState, Login Failed"
                                    )
                                    // Clearing password means the next attempt logs in with an empty
                                    // user id.
                                    repo.password = null;
                                    // Observers get the same bare Exception and UNRECOVERABLE here
                                    // as in the else branch for an unknown state, so only the log
                                    // line tells the two cases apart.
                                    GlobalScope.launch {
                                        withContext(Dispatchers.Main) {
                                            loginEvent.postValue(Resource.Failure(Exception()))
                                        }
                                    }

                               loginState.postValue(AuthState.UNRECOVERABLE)
                                }
                                3000 -> {
                                    Timber.d("Completed Login")
                                    Timber.d("Started Registering With Nodes")
                                    // Set only when registerWithNodes, networkFollow or
                                    // registerAllListeners fails. A failure in startMessageReceivers
                                    // leaves it false. Once set, it stays true across the retries
                                    // from RetryErrorsMapper.
                                    var hasError = false
                                    statusMessage.postValue("Reconnecting to the nodes...")
                                    // retryWhen resubscribes from registerWithNodes, so each retry
                                    // repeats all four steps, and each pass again allows one extra
                                    // try of registerWithNodes. The error reaches onError only
                                    // when the publisher from RetryErrorsMapper stops retrying.
                                    disposables.add(
                                        repo.registerWithNodes()
                                            .observeOn(schedulers.io)
                                            .retry(1)
                                            .map { ClientManager.networkFollow(timeoutMS = 1000) }
                                            .map { repo.registerAllListeners() }
                                            .doOnError {
                                                hasError = true
                                            }
                                            .map { repo.startMessageReceivers() }
                                            .retryWhen(RetryErrorsMapper)
                                            .subscribeOn(schedulers.single)
                                            .subscribeBy(
                                                onError = {
                                                    Timber.e(
                                                        it,
                                                        "Failed While Trying to Register Listeners"
                                                    )
                                                    GlobalScope.launch {
                                                        withContext(Dispatchers.Main) {
                                                            loginEvent.postValue(Resource.Failure(it))
                                                        }
                                                    }

                                                    if (hasError) {
                                                        // Example: if only startMessageReceivers fails on
                                                        // every attempt, hasError stays false and the final
                                                        // state is SERVER_ERROR; one earlier failure in
                                                        // registerAllListeners makes it UNRECOVERABLE.
                                                        loginState.postValue(AuthState.UNRECOVERABLE)
                                                    } else
                                                        loginState.postValue(AuthState.SERVER_ERROR)
                                                },
                                                onSuccess = {
                                                    Timber.d("Completed Registering Nodes & Listeners")
                                                    GlobalScope.launch {
                                                        withContext(Dispatchers.Main) {
                                                            // Success is posted only after registerWithNodes,
                                                            // networkFollow, registerAllListeners and
                                                            // startMessageReceivers have all returned without
                                                            // error in the same pass.
                                                            loginEvent.postValue(Resource.Success(true))
                                                        }
                                                    }

                                                    loginState.postValue(AuthState.NORMAL)
                                                }
                                            )
                                    )
                                }
                                else -> {
                                    Timber.e(
                                        "Receiving Registration State that is not possible: %s",
                                        regState
                                    )
                                    // Any registration state other than 1000, 2000 or 3000 lands
                                    // here, and node registration is never attempted.
                                    GlobalScope.launch {
                                        withContext(Dispatchers.Main) {
                                            loginEvent.postValue(Resource.Failure(Exception()))
                                        }
                                    }

                                    loginState.postValue(AuthState.UNRECOVERABLE)
                                }
                            }
                        }
                    )
        )
    }

}
