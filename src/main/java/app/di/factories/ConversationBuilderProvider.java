package app.di.factories;

/**
 * Every get call returns a new conversation builder bound to the main subcomponent passed in.
 */
public class ConversationBuilderProvider implements w.a.a {

    public final AppComponent.MainActivitySubcomponentImpl mainSubcomponent;

    public ConversationBuilderProvider(AppComponent.MainActivitySubcomponentImpl mainSubcomponent) {
        this.mainSubcomponent = mainSubcomponent;
    }

    @Override
    public Object get() {
        return mainSubcomponent.new ConversationBuilder(null);
    }
}
