package app.di;

import io.dradanix.elixxirmessenger.ui.intro.onboarding.OnboardingFragment;

public interface OnboardingFragmentSubcomponent extends v.a.a<OnboardingFragment> {

    /**
     * The builder must take the same OnboardingFragment type argument as its subcomponent.
     */
    public static abstract interface OnboardingFragmentSubcomponentBuilder extends v.a.a.a_2<OnboardingFragment> {
    }

}
