/*
 * Declares the Dagger Android injector that fills Onboarding3Fragment's injected members, plus its
 * creating factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.intro.onboarding.Onboarding3Fragment;

public interface Onboarding3FragmentSubcomponent extends AndroidInjector<Onboarding3Fragment> {

    public static abstract interface Factory extends AndroidInjector.Factory<Onboarding3Fragment> {
    }

}
