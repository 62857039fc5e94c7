/*
 * Handles the result of the push token request. A failed task is logged and dropped, and a missing
 * result or token ends quietly. A token is sent through the shared view model's repository,
 * subscribed on its IO scheduler, with fixed error and success callbacks.
 */
package app.ui.main

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import io.dradanix.elixxirmessenger.ui.MainActivity
import app.messaging.token.TokenErrorCallback
import app.messaging.token.TokenSentCallback
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Hands the push token of this app instance to the client, which keeps it and registers it.
 */
class FcmTokenListener(private val activity: MainActivity) : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        if (!task.isSuccessful) {
            Timber.w(task.exception, "Could not get the push token")
            return
        }
        val token = task.result?.token ?: return
        with(activity.getSharedViewModel()) {
            // Kept in the view model's disposables, so clearing them cancels a registration that
            // is still in flight.
            disposables.add(
                repo.registerNotificationsToken(token)
                    .subscribeOn(schedulers.io)
                    .subscribeBy(
                        onError = TokenErrorCallback,
                        onSuccess = TokenSentCallback
                    )
            )
        }
    }
}
