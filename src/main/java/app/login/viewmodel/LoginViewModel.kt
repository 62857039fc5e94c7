/*
 * Holds the login screen's state and runs the post-login registration chain. loginStatus carries
 * ClientError results and registrationStep carries the next AppState; the handlers set them and
 * observers react. registerNodesAndListeners chains node registration, listener registration,
 * listener init and the message receiver in that order, retrying with backoff. Every Rx
 * subscription goes into one CompositeDisposable that onCleared clears.
 */
package app.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.client.ClientManager
import app.data.types.AppState
import app.data.types.ClientError
import app.rx.AppRxSchedulers
import app.support.RetryUtils
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import timber.log.Timber

class LoginViewModel(
    val repo: ClientManager,
    val schedulers: AppRxSchedulers
) : ViewModel() {

    var loginStatus = MutableLiveData<ClientError>()
    var registrationStep = MutableLiveData<AppState>()
    var disposables = CompositeDisposable()

    /**
     * Raw error text that InitErrorHandler sets for VERIFY_IDENTITY; LoginErrorObserver resets it
     * to empty after showing it.
     */
    var lastErrorMessage = ""

    /**
     * One flatMap stage of the registration chain, where step picks which repository call runs and
     * the previous Boolean is ignored. Steps run from 0 to 2, and any other number throws.
     */
    private class LoginStepHandler(
        private val step: Int,
        private val viewModel: LoginViewModel
    ) : Function<Boolean, Single<Boolean>> {
        override fun apply(t: Boolean): Single<Boolean> = when (step) {
            0 -> {
                Timber.d("Completed Registering With Nodes")
                viewModel.repo.registerListeners()
            }
            1 -> {
                Timber.d("Completed Registering Listeners")
                Timber.d("Started Init Listeners")
                viewModel.repo.initListeners()
            }
            2 -> {
                Timber.d("Completed Init Listeners")
                viewModel.repo.startMessageReceiver()
            }
            else -> throw NullPointerException()
        }
    }

    fun registerNodesAndListeners(udbExists: Boolean) {
        Timber.d("Completed Login")
        Timber.d("Started Registering With Nodes")
        // registerWithNodes alone is retried twice. retryWhen then resubscribes the whole chain
        // above it on error, node registration included, using RetryUtils.retryWithBackoff with 6.
        val registerAll: Single<Boolean> = repo.registerWithNodes()
            .retry(2)
            .observeOn(Schedulers.io())
            .flatMap(LoginStepHandler(0, this))
            .flatMap(LoginStepHandler(1, this))
            .flatMap(LoginStepHandler(2, this))
            .retryWhen(ErrorRetryMapper)
            .subscribeOn(schedulers.single)
            .observeOn(schedulers.main)

        // On failure password is cleared and SERVER_ERROR is posted. On success udbExists decides
        // the next state.
        disposables.add(registerAll.subscribeBy(
            { err ->
                repo.password = null
                loginStatus.value = ClientError.SERVER_ERROR
                Timber.e(err, "Failed While Trying to Register Listeners")
            },
            {
                Timber.d("Completed Registering Nodes & Listeners")
                // Only a completed UDB reports SUCCESS. Otherwise password is cleared and the flow
                // continues at UDB.
                if (udbExists) {
                    registrationStep.value = AppState.UDB_COMPLETED
                    loginStatus.value = ClientError.SUCCESS
                } else {
                    repo.password = null
                    registrationStep.value = AppState.PERMISSIONING_COMPLETED
                }
            })
        )
    }

    private object ErrorRetryMapper : Function<Flowable<Throwable>, Publisher<*>> {
        override fun apply(errors: Flowable<Throwable>): Publisher<*> {
            return RetryUtils.retryWithBackoff(errors, 6)
        }
    }

    /**
     * Clearing disposes the login and registration subscriptions so they stop posting to LiveData
     * once the view model is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
