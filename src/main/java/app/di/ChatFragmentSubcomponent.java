package app.di;

import io.dradanix.elixxirmessenger.ui.main.chat.ChatFragment;

public interface ChatFragmentSubcomponent extends v.a.a<ChatFragment> {

    /**
     * The builder must take the same ChatFragment type argument as its subcomponent.
     */
    interface ChatFragmentSubcomponentBuilder extends v.a.a.a_2<ChatFragment> {
    }
}
