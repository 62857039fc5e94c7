package app.di;

import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment;

public interface RegisterPermissioningFragmentSubcomponent extends v.a.a<RegisterPermissioningFragment> {

    /**
     * The builder must take the same RegisterPermissioningFragment type argument as its
     * subcomponent.
     */
    interface RegisterPermissioningFragmentSubcomponentBuilder extends v.a.a.a_2<RegisterPermissioningFragment> {
    }
}
