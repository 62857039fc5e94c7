package app.di.factories;

import javax.inject.Provider;

public class ChatBuilderProvider implements Provider {
    public final AppComponent.MainActivitySubcomponentImpl mainSubcomponent;

    public ChatBuilderProvider(AppComponent.MainActivitySubcomponentImpl mainSubcomponent) {
        this.mainSubcomponent = mainSubcomponent;
    }

    @Override
    public Object get() {
        // Each call makes a new builder tied to this component instance; no builder is reused.
        return mainSubcomponent.new ChatBuilder();
    }
}
