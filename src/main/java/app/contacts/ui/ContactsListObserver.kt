/*
 * Observes the full contact list and splits it into pending and secured contacts. Each half goes
 * to its adapter on the fragment, and the empty-state texts and section headers are switched to
 * match. Any state other than pending counts as secured. The adapters are updated even when the
 * fragment has no view; only the visibility changes are skipped then.
 */
package app.contacts.ui

import android.view.View
import android.widget.TextView
import app.data.entity.Contact
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.main.contacts.ContactsFragment
import androidx.lifecycle.Observer
import timber.log.Timber

class ContactsListObserver<T>(private val fragment: ContactsFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val pendingContacts = mutableListOf<Contact>()
        val securedContacts = mutableListOf<Contact>()

        (t as List<Contact>).forEach { contact ->
            Timber.d("Contact ${contact.username} - ID: ${contact.dradanixId}")
            if (contact.state == "pending") {
                pendingContacts.add(contact)
            } else {
                securedContacts.add(contact)
            }
        }

        val isPendingEmpty = pendingContacts.isEmpty()
        val isSecuredEmpty = securedContacts.isEmpty()

        fragment.pendingContactsAdapter.setContacts(pendingContacts)
        fragment.securedContactsAdapter.setContacts(securedContacts)

        // With no contacts at all, only the empty title and description show, and both headers
        // stay INVISIBLE.
        if (isPendingEmpty && isSecuredEmpty) {
            fragment.view?.findViewById<TextView>(R.id.contactsEmptyTitle)?.visibility =
                View.VISIBLE
            fragment.view?.findViewById<TextView>(R.id.contactsEmptyDesc)?.visibility =
                View.VISIBLE
            fragment.view?.findViewById<TextView>(R.id.contactsPendingText)?.visibility =
                View.INVISIBLE
            fragment.view?.findViewById<TextView>(R.id.contactsSecuredText)?.visibility =
                View.INVISIBLE
        } else {
            fragment.view?.findViewById<TextView>(R.id.contactsEmptyTitle)?.visibility =
                View.INVISIBLE
            fragment.view?.findViewById<TextView>(R.id.contactsEmptyDesc)?.visibility =
                View.INVISIBLE

            // For example, with 2 pending and 0 secured, the pending header is VISIBLE and the
            // secured header is INVISIBLE.
            if (!isPendingEmpty) {
                fragment.view?.findViewById<TextView>(R.id.contactsPendingText)?.visibility =
                    View.VISIBLE
            } else {
                // GONE frees the pending header's space, while an empty secured header keeps its
                // space as INVISIBLE.
                fragment.view?.findViewById<TextView>(R.id.contactsPendingText)?.visibility =
                    View.GONE
            }

            if (!isSecuredEmpty) {
                fragment.view?.findViewById<TextView>(R.id.contactsSecuredText)?.visibility =
                    View.VISIBLE
            } else {
                fragment.view?.findViewById<TextView>(R.id.contactsSecuredText)?.visibility =
                    View.INVISIBLE
            }
        }
    }
}
