/*
 * Declares the Dagger Android injector that fills RegisterUdbFragment's injected members, plus its
 * creating factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterUdbFragment;

public interface RegisterUdbFragmentSubcomponent extends AndroidInjector<RegisterUdbFragment> {

    interface Factory extends AndroidInjector.Factory<RegisterUdbFragment> {
    }
}
