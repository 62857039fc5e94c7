package app.di;

import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterUdbFragment;

public interface RegisterUdbFragmentSubcomponent extends v.a.a<RegisterUdbFragment> {

    /**
     * The builder must take the same RegisterUdbFragment type argument as its subcomponent.
     */
    interface RegisterUdbFragmentSubcomponentBuilder extends v.a.a.a_2<RegisterUdbFragment> {
    }
}
