/*
 * Returns a new RegisterUdbBuilder, bound to the stored intro activity subcomponent, on every get
 * call; no instance is kept or reused.
 */
package app.di.factories;

import javax.inject.Provider;

public class RegisterUdbBuilderProvider implements Provider {

    public final AppComponent.IntroActivitySubcomponentImpl introSubcomponent;

    public RegisterUdbBuilderProvider(AppComponent.IntroActivitySubcomponentImpl introSubcomponent) {
        this.introSubcomponent = introSubcomponent;
    }

    @Override
    public Object get() {
        return introSubcomponent.new RegisterUdbBuilder();
    }
}
