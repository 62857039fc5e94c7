/*
 * Declares the Dagger Android injector that fills RegisterPermissioningFragment's injected
 * members, along with the factory that creates that injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment;

public interface RegisterPermissioningFragmentSubcomponent extends AndroidInjector<RegisterPermissioningFragment> {

    interface Factory extends AndroidInjector.Factory<RegisterPermissioningFragment> {
    }
}
