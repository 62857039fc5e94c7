/*
 * Holds the contacts screen's shared state. It keeps the client and DAO repositories and the
 * schedulers used by the delete and save chains, plus the LiveData events those chains post to.
 * Its disposables are cleared with the view model, which cancels unfinished chains.
 */
package app.contacts.ui

import app.client.ClientManager
import app.client.ConversationRepository
import app.data.entity.Contact
import app.rx.AppRxSchedulers
import app.state.Resource
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

class ContactsViewModel(val repo: ClientManager, val daoRepo: ConversationRepository, val schedulers: AppRxSchedulers) : ViewModel() {

    val disposables = CompositeDisposable()

    var saveEvent = MutableLiveData<Resource<String>>()
    var deleteEvent = MutableLiveData<Resource<String>>()

    var loading = MutableLiveData<Boolean>()

    /**
     * Built on first access; fromPublisher subscribes to the DAO stream only while observers are
     * active.
     */
    val contactsLiveData: LiveData<List<Contact>> by lazy {
        LiveDataReactiveStreams.fromPublisher(daoRepo.getContacts())
    }

    override fun onCleared() {
        disposables.clear()
    }
}

/** `event += value` posts the value, from any thread */
operator fun <T> MutableLiveData<T>.plusAssign(value: T) = postValue(value)
