/*
 * Declares the Dagger Android injector for LoginFragment and the factory that builds it per
 * fragment.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.intro.authentication.login.LoginFragment;

public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {

    interface Factory extends AndroidInjector.Factory<LoginFragment> {
    }
}
