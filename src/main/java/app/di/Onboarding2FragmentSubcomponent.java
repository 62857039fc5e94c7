package app.di;

import io.dradanix.elixxirmessenger.ui.intro.onboarding.Onboarding2Fragment;

public interface Onboarding2FragmentSubcomponent extends v.a.a<Onboarding2Fragment> {

    /**
     * The builder must take the same Onboarding2Fragment type argument as its subcomponent.
     */
    public static abstract interface Onboarding2FragmentSubcomponentBuilder extends v.a.a.a_2<Onboarding2Fragment> {
    }

}
