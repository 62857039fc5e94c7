package app.di.factories;

/**
 * Every get call returns a new contacts builder bound to the main subcomponent given.
 */
public class ContactsBuilderProvider implements w.a.a {

    public final AppComponent.MainActivitySubcomponentImpl mainSubcomponent;

    public ContactsBuilderProvider(AppComponent.MainActivitySubcomponentImpl mainSubcomponent) {
        this.mainSubcomponent = mainSubcomponent;
    }

    @Override
    public Object get() {
        return mainSubcomponent.new ContactsBuilder(null);
    }
}
