/*
 * Returns a new ConversationBuilder on each get call, created as an inner instance bound to the
 * supplied MainActivitySubcomponentImpl, so it can reach that subcomponent's members.
 */
package app.di.factories;

import javax.inject.Provider;

public class ConversationFragmentBuilderProvider implements Provider {
    public final AppComponent.MainActivitySubcomponentImpl mainSubcomponent;

    public ConversationFragmentBuilderProvider(AppComponent.MainActivitySubcomponentImpl mainSubcomponent) {
        this.mainSubcomponent = mainSubcomponent;
    }

    @Override
    public Object get() {
        return mainSubcomponent.new ConversationBuilder();
    }
}
