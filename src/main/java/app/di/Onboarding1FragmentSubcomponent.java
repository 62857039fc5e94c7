/*
 * Declares the Dagger Android injector that fills Onboarding1Fragment's injected members, plus its
 * creating factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.intro.onboarding.Onboarding1Fragment;

public interface Onboarding1FragmentSubcomponent extends AndroidInjector<Onboarding1Fragment> {

    public static abstract interface Factory extends AndroidInjector.Factory<Onboarding1Fragment> {
    }

}
