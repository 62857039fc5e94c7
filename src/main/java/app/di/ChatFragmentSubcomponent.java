/*
 * Declares the Dagger Android injector for ChatFragment and the factory that creates it.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.main.chat.ChatFragment;

public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {

    interface Factory extends AndroidInjector.Factory<ChatFragment> {
    }
}
