/*
 * Supplies a new AddContactBuilder, bound to the stored main activity subcomponent, on every get
 * call, so each call yields a fresh factory.
 */
package app.di.factories;

import javax.inject.Provider;

public class AddContactBuilderProvider implements Provider {

    public final AppComponent.MainActivitySubcomponentImpl mainSubcomponent;

    public AddContactBuilderProvider(AppComponent.MainActivitySubcomponentImpl mainSubcomponent) {
        this.mainSubcomponent = mainSubcomponent;
    }

    @Override
    public Object get() {
        return mainSubcomponent.new AddContactBuilder();
    }
}
