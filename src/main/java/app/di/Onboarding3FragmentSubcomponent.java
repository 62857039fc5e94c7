package app.di;

import io.dradanix.elixxirmessenger.ui.intro.onboarding.Onboarding3Fragment;

public interface Onboarding3FragmentSubcomponent extends v.a.a<Onboarding3Fragment> {

    /**
     * The builder must take the same Onboarding3Fragment type argument as its subcomponent.
     */
    public static abstract interface Onboarding3FragmentSubcomponentBuilder extends v.a.a.a_2<Onboarding3Fragment> {
    }

}
