package app.di.factories;

import javax.inject.Provider;

public class DashboardBuilderProvider implements Provider {
    public final AppComponent.MainActivitySubcomponentImpl mainSubcomponent;

    public DashboardBuilderProvider(AppComponent.MainActivitySubcomponentImpl mainSubcomponent) {
        this.mainSubcomponent = mainSubcomponent;
    }

    @Override
    public Object get() {
        // Each call makes a new builder tied to this component instance; no builder is reused.
        return mainSubcomponent.new DashboardBuilder();
    }
}
