package app.contacts.ui

import app.client.ClientManager
import app.client.ConversationRepository
import app.data.entity.Contact
import app.rx.AppRxSchedulers
import app.state.Resource
import t.n.c0_2
import t.n.r_2
import t.n.t_2

class ContactsViewModel(val repo: ClientManager, val daoRepo: ConversationRepository, val schedulers: AppRxSchedulers) : c0_2() {

    val disposables = g.c.z.b()

    /**
     * deleteEvent drives ContactsStateObserver and is set by the delete handlers
     */
    var saveEvent = t_2<Resource<String>>()
    var deleteEvent = t_2<Resource<String>>()

    var loading = t_2<Boolean>()

    /**
     * Built on first access, so the contacts query starts only when first read
     */
    val contactsLiveData: r_2<List<Contact>> by lazy {
        r_2(daoRepo.getContacts())
    }

    override fun c() {
        disposables.b()
    }
}
