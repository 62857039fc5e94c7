/*
 * Returns a new MainActivitySubcomponentBuilder, inner to the stored AppComponent, on every get
 * call; nothing is cached.
 */
package app.di.factories;

import javax.inject.Provider;

public class MainActivityBuilderProvider implements Provider {

    public final AppComponent appComponent;

    public MainActivityBuilderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new MainActivitySubcomponentBuilder();
    }
}
