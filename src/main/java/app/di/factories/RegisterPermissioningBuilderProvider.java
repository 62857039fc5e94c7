/*
 * Creates a fresh RegisterPermissioningBuilder inner to the stored intro activity subcomponent
 * each time get is called, so no builder is shared between calls.
 */
package app.di.factories;

import javax.inject.Provider;

public class RegisterPermissioningBuilderProvider implements Provider {

    public final AppComponent.IntroActivitySubcomponentImpl introSubcomponent;

    public RegisterPermissioningBuilderProvider(AppComponent.IntroActivitySubcomponentImpl introSubcomponent) {
        this.introSubcomponent = introSubcomponent;
    }

    @Override
    public Object get() {
        return introSubcomponent.new RegisterPermissioningBuilder();
    }
}
