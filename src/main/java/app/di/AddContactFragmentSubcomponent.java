/*
 * Declares the Dagger Android injector that fills AddContactFragment's injected members, and the
 * factory that creates it.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.main.addUser.AddContactFragment;

public interface AddContactFragmentSubcomponent extends AndroidInjector<AddContactFragment> {

    interface Factory extends AndroidInjector.Factory<AddContactFragment> {
    }
}
