package app.conversations

import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel
import app.client.ConversationRepository
import app.rx.AppRxSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The conversations LiveData is built on its first read. Later reads reuse that same
 * instance.
 */
class ConversationsViewModel(
    daoRepo: ConversationRepository,
    schedulers: AppRxSchedulers
) : ViewModel() {

    var disposables = CompositeDisposable()

    // Returns list of conversations
    val conversations by lazy { LiveDataReactiveStreams.fromPublisher(daoRepo.getConversations()) }

    /**
     * onCleared() - Called when ViewModel is about to be destroyed
     */
    override fun onCleared() {
        disposables.clear()
    }
}
