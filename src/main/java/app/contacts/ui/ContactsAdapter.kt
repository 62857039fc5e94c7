/*
 * Shows a contact list, pending or secured as chosen at construction, and adds swipe-to-delete to
 * its rows. One class backs both lists; pending only picks the row layout.
 * onAttachedToRecyclerView must run before any delete, because it sets the context that
 * DeleteButtonListener reads. That listener also reads contacts, popup and contactsViewModel from
 * here.
 */
package app.contacts.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.entity.Contact
import app.swipe.SwipeActionCallback
import app.swipe.SwipeButton
import io.dradanix.elixxirmessenger.R
import timber.log.Timber

class ContactsAdapter(val contactsViewModel: ContactsViewModel, private val pending: Boolean, internal val popup: ViewGroup) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var contacts: MutableList<Contact> = mutableListOf()
    lateinit var context: Context


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return ContactViewHolder.create(
            if (pending)
                LayoutInflater.from(context)
                    .inflate(R.layout.list_item_contact_pending, parent, false)
            else
                LayoutInflater.from(context)
                    .inflate(R.layout.list_item_contact, parent, false)
        )
    }

    override fun getItemCount() = contacts.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
        // Adds a swipe-revealed delete button to each row
        object : SwipeActionCallback(recyclerView) {
            override fun initButtons(viewHolder: RecyclerView.ViewHolder?, underlayButtons: MutableList<SwipeButton>) {
                // Each row gets one button. Its listener receives the swiped position and looks
                // the contact up in contacts.
                underlayButtons.add(SwipeButton(
                        "Delete", null, R.color.red, DeleteButtonListener(this@ContactsAdapter)))
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val contactViewHolder = viewHolder as ContactViewHolder
        val contact = contacts[position]
        val contactName = contact.username
        Timber.d("Contact Loader %s", contactName)
        contactViewHolder.setUsername(contactName)
        contactViewHolder.setAvatarColor(contact.gradientNumber)
        // id is the local row key and must be non-null, so only stored contacts can be bound.
        contactViewHolder.recipientId = contact.id!!
        contactViewHolder.state = contact.state
    }

    /**
     * JvmName avoids a JVM signature clash with the setter generated for the contacts property.
     */
    @JvmName("updateContacts")
    fun setContacts(newData: List<Contact>) {
        contacts = mutableListOf()
        // The list is kept by reference, not copied, and must be a MutableList at runtime for the
        // cast to pass. notifyDataSetChanged then redraws every row.
        contacts = newData as MutableList<Contact>
        notifyDataSetChanged()
    }


}
