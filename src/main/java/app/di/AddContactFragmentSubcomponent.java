package app.di;

import io.dradanix.elixxirmessenger.ui.main.addUser.AddContactFragment;

public interface AddContactFragmentSubcomponent extends v.a.a<AddContactFragment> {

    /**
     * The builder must take the same AddContactFragment type argument as its subcomponent.
     */
    interface AddContactFragmentSubcomponentBuilder extends v.a.a.a_2<AddContactFragment> {
    }
}
