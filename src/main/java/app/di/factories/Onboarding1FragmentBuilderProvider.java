package app.di.factories;

public class Onboarding1FragmentBuilderProvider implements w.a.a {
    public final DaggerAppComponent.AppComponent component;

    public Onboarding1FragmentBuilderProvider(DaggerAppComponent.AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call makes a new builder tied to this component instance; no builder is reused.
        return component.new Onboarding1FragmentSubcomponentBuilderImpl(null);
    }
}
