/*
 * Returns a new MessagingServiceSubcomponentBuilder bound to the stored AppComponent on every get
 * call, without reusing any earlier builder.
 */
package app.di.factories;

import javax.inject.Provider;

public class MessagingServiceBuilderProvider implements Provider {

    public final AppComponent appComponent;

    public MessagingServiceBuilderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        return appComponent.new MessagingServiceSubcomponentBuilder();
    }
}
