/*
 * Declares the Dagger Android injector that fills Onboarding2Fragment's injected members, plus its
 * creating factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.intro.onboarding.Onboarding2Fragment;

public interface Onboarding2FragmentSubcomponent extends AndroidInjector<Onboarding2Fragment> {

    public static abstract interface Factory extends AndroidInjector.Factory<Onboarding2Fragment> {
    }

}
