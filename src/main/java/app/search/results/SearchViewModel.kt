package app.search.results

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.client.ConversationRepository
import app.data.entity.Contact
import app.data.entity.Conversation
import app.rx.AppRxSchedulers
import kotlin.reflect.KClass

class SearchViewModel(private val daoRepo: ConversationRepository,
                                   private val schedulers: AppRxSchedulers)
    : ViewModel() {

    private val disposables: g.c.z.b =
            g.c.z.b()

    val searchResults: MutableLiveData<List<Any>> = MutableLiveData()

    /**
     * Only Contact and Conversation load anything. Any other class is ignored. Each call starts a
     * new load, and whichever finishes last sets searchResults.
     */
    fun loadItems(type: KClass<*>){
        if(type == Contact::class){
            val contactsSingle = daoRepo
                    .getAllContacts().observeOn(schedulers.io)
            disposables.c(
                    g.c.h0.a.a(
                            contactsSingle,
                            ContactsErrorLogger,
                            ContactsCompleteLogger,
                            ContactsListHandler(this)
                    )
            )
        }
        else if (type == Conversation::class){
            val conversationsSingle = daoRepo
                    .getAllConversations().observeOn(schedulers.io)
            disposables.c(
                    g.c.h0.a.a(
                            conversationsSingle,
                            ConversationsErrorLogger,
                            ConversationsCompleteLogger,
                            ConversationsListHandler(this)
                    )
            )
        }
    }

    /**
     * Called by the framework when this view model is no longer used.
     */
    override fun onCleared() {
        disposables.b()
    }

}
