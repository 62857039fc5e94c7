package app.di.factories;

public class ConversationFragmentBuilderProvider implements w.a.a {
    public final DaggerAppComponent.AppComponent component;

    public ConversationFragmentBuilderProvider(DaggerAppComponent.AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call makes a new builder tied to this component instance; no builder is reused.
        return component.new ConversationFragmentSubcomponentBuilderImpl(null);
    }
}
