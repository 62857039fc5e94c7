/*
 * Firebase messaging service that receives its dependencies by injection. It registers each new
 * push token through the client manager on the IO scheduler and logs the id of each incoming push
 * message.
 */
package io.dradanix.elixxirmessenger.application.notifications

import app.client.ClientManager
import app.rx.AppRxSchedulers
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.messaging.token.TokenErrorCallback
import app.messaging.token.TokenSentCallback
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber

/**
 * Receives push tokens and push messages. A new token is kept and registered with the network;
 * a push message is only logged.
 */
class MessagingService : FirebaseMessagingService(), HasAndroidInjector {
    @Inject
    lateinit var serviceInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var clientRepo: ClientManager

    @Inject
    lateinit var schedulers: AppRxSchedulers

    override fun androidInjector(): AndroidInjector<Any> = serviceInjector

    override fun onCreate() {
        // Injection runs before super.onCreate, so the injected fields are set before any callback
        // uses them.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        // The token itself is not logged.
        Timber.d("New push token")
        // Success and failure go to the two callbacks; the call returns without waiting for the
        // registration.
        clientRepo.registerNotificationsToken(token)
            .subscribeOn(schedulers.io)
            .subscribeBy(
                onError = TokenErrorCallback,
                onSuccess = TokenSentCallback
            )
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.d("Push message %s", message.messageId)
    }
}
