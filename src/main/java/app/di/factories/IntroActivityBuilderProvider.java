/*
 * Returns a new IntroActivitySubcomponentBuilder, inner to the stored AppComponent, each time get
 * is called; nothing is cached.
 */
package app.di.factories;

import javax.inject.Provider;

public class IntroActivityBuilderProvider implements Provider {

    public final AppComponent appComponent;

    public IntroActivityBuilderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new IntroActivitySubcomponentBuilder();
    }
}
