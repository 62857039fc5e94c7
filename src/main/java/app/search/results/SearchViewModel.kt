/*
 * Loads contacts or conversations from ConversationRepository and publishes them through
 * searchResults for ResultsObserver to render. loadItems chooses the stream by the KClass passed,
 * and any other class starts nothing.
 */
package app.search.results

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.client.ConversationRepository
import app.data.entity.Contact
import app.data.entity.Conversation
import app.rx.AppRxSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import kotlin.reflect.KClass

class SearchViewModel(private val daoRepo: ConversationRepository,
                                   private val schedulers: AppRxSchedulers)
    : ViewModel() {

    /**
     * Collects every subscription that loadItems starts, so onCleared can dispose them together.
     */
    private val disposables: CompositeDisposable =
            CompositeDisposable()

    /**
     * Contact and conversation loads share this LiveData, so whichever posts last is shown.
     */
    val searchResults: MutableLiveData<List<Any>> = MutableLiveData()

    fun loadItems(type: KClass<*>){
        if(type == Contact::class){
            // observeOn makes the list handlers run on the io scheduler, which is why they use
            // postValue.
            val contactsSingle = daoRepo
                    .getContacts().observeOn(schedulers.io)
            disposables.add(
                    contactsSingle.subscribeBy(
                            ContactsErrorLogger,
                            ContactsCompleteLogger,
                            ContactsListHandler(this)
                    )
            )
        }
        else if (type == Conversation::class){
            val conversationsSingle = daoRepo
                    .getConversations().observeOn(schedulers.io)
            disposables.add(
                    conversationsSingle.subscribeBy(
                            ConversationsErrorLogger,
                            ConversationsCompleteLogger,
                            ConversationsListHandler(this)
                    )
            )
        }
    }

    override fun onCleared() {
        // Unlike dispose, clear leaves the container able to accept new subscriptions.
        disposables.clear()
    }

}
