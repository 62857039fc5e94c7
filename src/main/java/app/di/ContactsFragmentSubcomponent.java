package app.di;

import io.dradanix.elixxirmessenger.ui.main.contacts.ContactsFragment;

public interface ContactsFragmentSubcomponent extends v.a.a<ContactsFragment> {

    /**
     * The builder must take the same ContactsFragment type argument as its subcomponent.
     */
    interface ContactsFragmentSubcomponentBuilder extends v.a.a.a_2<ContactsFragment> {
    }
}
