/*
 * Hands out a new ContactsBuilder, inner to the stored main activity subcomponent, each time get
 * is called; nothing is cached.
 */
package app.di.factories;

import javax.inject.Provider;

public class ContactsBuilderProvider implements Provider {

    public final AppComponent.MainActivitySubcomponentImpl mainSubcomponent;

    public ContactsBuilderProvider(AppComponent.MainActivitySubcomponentImpl mainSubcomponent) {
        this.mainSubcomponent = mainSubcomponent;
    }

    @Override
    public Object get() {
        return mainSubcomponent.new ContactsBuilder();
    }
}
