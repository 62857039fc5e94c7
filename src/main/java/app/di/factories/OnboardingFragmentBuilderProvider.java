package app.di.factories;

public class OnboardingFragmentBuilderProvider implements w.a.a {
    public final DaggerAppComponent.AppComponent component;

    public OnboardingFragmentBuilderProvider(DaggerAppComponent.AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call makes a new builder tied to this component instance; no builder is reused.
        return component.new OnboardingFragmentSubcomponentBuilderImpl(null);
    }
}
