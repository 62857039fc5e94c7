/*
 * Declares the Dagger Android injector that fills OnboardingFragment's injected members, plus its
 * creating factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.intro.onboarding.OnboardingFragment;

public interface OnboardingFragmentSubcomponent extends AndroidInjector<OnboardingFragment> {

    public static abstract interface Factory extends AndroidInjector.Factory<OnboardingFragment> {
    }

}
