/*
 * Declares the Dagger Android injector that fills ConversationFragment's injected members,
 * together with the factory Dagger uses to create that injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.main.conversations.ConversationFragment;

public interface ConversationFragmentSubcomponent extends AndroidInjector<ConversationFragment> {

    public static abstract interface Factory extends AndroidInjector.Factory<io.dradanix.elixxirmessenger.ui.main.conversations.ConversationFragment> {
    }
}
