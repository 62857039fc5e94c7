/*
 * Declares the Dagger Android injector for ContactsFragment and the factory that creates it per
 * fragment.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.main.contacts.ContactsFragment;

public interface ContactsFragmentSubcomponent extends AndroidInjector<ContactsFragment> {

    interface Factory extends AndroidInjector.Factory<ContactsFragment> {
    }
}
