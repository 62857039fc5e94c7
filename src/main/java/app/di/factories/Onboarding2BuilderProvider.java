package app.di.factories;

import javax.inject.Provider;

public class Onboarding2BuilderProvider implements Provider {
    public final AppComponent.MainActivitySubcomponentImpl mainSubcomponent;

    public Onboarding2BuilderProvider(AppComponent.MainActivitySubcomponentImpl mainSubcomponent) {
        this.mainSubcomponent = mainSubcomponent;
    }

    @Override
    public Object get() {
        // Each call makes a new builder tied to this component instance; no builder is reused.
        return mainSubcomponent.new Onboarding2Builder();
    }
}
