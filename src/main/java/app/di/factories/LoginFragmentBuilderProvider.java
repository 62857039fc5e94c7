/*
 * Builds a new LoginBuilder on each get call, bound to the stored intro activity subcomponent, so
 * the factory belongs to that subcomponent.
 */
package app.di.factories;

import javax.inject.Provider;

public class LoginFragmentBuilderProvider implements Provider {

    public final AppComponent.IntroActivitySubcomponentImpl introSubcomponent;

    public LoginFragmentBuilderProvider(AppComponent.IntroActivitySubcomponentImpl introSubcomponent) {
        this.introSubcomponent = introSubcomponent;
    }

    @Override
    public Object get() {
        return introSubcomponent.new LoginBuilder();
    }
}
