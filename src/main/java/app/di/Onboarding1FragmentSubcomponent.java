package app.di;

import io.dradanix.elixxirmessenger.ui.intro.onboarding.Onboarding1Fragment;

public interface Onboarding1FragmentSubcomponent extends v.a.a<Onboarding1Fragment> {

    /**
     * The builder must take the same Onboarding1Fragment type argument as its subcomponent.
     */
    public static abstract interface Onboarding1FragmentSubcomponentBuilder extends v.a.a.a_2<Onboarding1Fragment> {
    }

}
