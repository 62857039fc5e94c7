/*
 * Starts username registration on click: it reads the typed name, marks the shared spinner as
 * Loading, then initialises the network and chains UsernameRegisterStep through RxJava. Success
 * posts Success to the spinner, stores a non-empty username in the client manager with isLoggedIn
 * set, and posts ClientError.SUCCESS. Failure posts Failure and a ClientError derived from the
 * throwable's message. The subscription goes into the view model's disposables, so it is disposed
 * when the model is cleared.
 */
package app.intro.registration

import android.view.View
import app.data.types.ClientError
import app.linkdialog.DisplayUtils
import app.state.Resource
import com.google.android.material.textfield.TextInputEditText
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterUdbFragment
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class UdbRegisterClickListener(private val fragment: RegisterUdbFragment) : View.OnClickListener {
    override fun onClick(p0: View?) {
        Timber.d("SHOW SPINNER AT LOGIN BTN")
        // Saved on the view model so the success branch can copy it into the client manager; the
        // local copy below is what the registration step receives.
        fragment.udbViewModel.username =
            fragment.requireView().findViewById<TextInputEditText>(R.id.registerUdbUsernameField).text.toString()

        val username =
            fragment.requireView().findViewById<TextInputEditText>(R.id.registerUdbUsernameField).text.toString()

        val showSpinner =
            fragment.authSharedViewModel.showSpinner
        Timber.d("Starting UDB Registration Flow")

        // Marks the shared spinner event as Loading as soon as the flow starts.
        GlobalScope.launch {
            permissioningRegistrationJob(showSpinner)
        }

        // initXxNetwork is subscribed on the view model's single scheduler, and the registration
        // step is applied on the IO scheduler.
        val disposable = fragment.udbViewModel.repo.initXxNetwork()
            .subscribeOn(fragment.udbViewModel.schedulers.single)
            .observeOn(Schedulers.io())
            .flatMap(UsernameRegisterStep(fragment.udbViewModel, username))
            .subscribe({
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        showSpinner.postValue(Resource.Success(it))
                    }
                }

                // An empty name leaves the stored username and login flag untouched, while SUCCESS
                // is still posted.
                if (fragment.udbViewModel.username.isNotEmpty()) {
                    fragment.udbViewModel.repo.username.set(fragment.udbViewModel.username)
                    fragment.udbViewModel.repo.isLoggedIn.set(true)
                }
                Timber.d("Succesfully Completed UDB Registration flow")
                fragment.udbViewModel.state.postValue(ClientError.SUCCESS)
            }, {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        showSpinner.postValue(Resource.Failure(it))
                    }
                }

                Timber.e("Error: $it")
                // A throwable without a message maps as an empty one, so the screen still
                // receives an error result.
                (it.localizedMessage ?: "").apply {
                    Timber.e(this)
                    val displayError = DisplayUtils.DialogUtils.errorFromMessage(this)
                    // Only an INVALID result keeps the raw message on the view model; other
                    // results post the ClientError alone.
                    if (displayError == ClientError.INVALID) {
                        fragment.udbViewModel.errorMessage = this
                    }
                    fragment.udbViewModel.state.postValue(displayError)
                }
            })
        fragment.udbViewModel.disposables.add(disposable)
    }
}
