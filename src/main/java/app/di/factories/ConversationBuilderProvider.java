/*
 * Creates a fresh ConversationBuilder tied to the stored main activity subcomponent on each get
 * call, with no caching between calls.
 */
package app.di.factories;

import javax.inject.Provider;

public class ConversationBuilderProvider implements Provider {

    public final AppComponent.MainActivitySubcomponentImpl mainSubcomponent;

    public ConversationBuilderProvider(AppComponent.MainActivitySubcomponentImpl mainSubcomponent) {
        this.mainSubcomponent = mainSubcomponent;
    }

    @Override
    public Object get() {
        return mainSubcomponent.new ConversationBuilder();
    }
}
