package app.di;

import io.dradanix.elixxirmessenger.ui.intro.authentication.login.LoginFragment;

/**
 * The builder must take the same LoginFragment type argument as its subcomponent.
 */
public interface LoginFragmentSubcomponent extends v.a.a<LoginFragment> {

    interface LoginFragmentSubcomponentBuilder extends v.a.a.a_2<LoginFragment> {
    }
}
