package app.contact.listeners

import android.util.Base64
import app.client.ConversationRepository
import app.message.proto.MessageProto
import app.rx.AppRxSchedulers
import bindings.Listener
import bindings.Message
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import timber.log.Timber

/**
 * Stores each received text message in the conversation of the contact that sent it
 */
class TextMessageListener(
    val daoRepository: ConversationRepository,
    val schedulers: AppRxSchedulers
) : Listener {
    /** One message is saved at a time, so a conversation is created only once */
    val lock = Semaphore(1)
    val disposables = CompositeDisposable()

    override fun hear(message: Message, background: Boolean) {
        val dradanixId = Base64.encodeToString(message.sender, Base64.DEFAULT)
        val text = MessageProto.MessageInfo.parseFrom(message.payload).message
        disposables.add(
            daoRepository.getContactByDradanixId(dradanixId)
                .subscribeOn(schedulers.io)
                .subscribeBy(
                    onError = { Timber.e(it, "Text message from an unknown sender") },
                    onSuccess = { contact ->
                        GlobalScope.launch { saveMsgByContactId(contact, text, message.timestamp, dradanixId) }
                    }
                )
        )
    }
}
