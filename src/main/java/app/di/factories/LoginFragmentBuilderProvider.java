package app.di.factories;

/**
 * Every get call returns a new login builder bound to the intro subcomponent passed in.
 */
public class LoginFragmentBuilderProvider implements w.a.a {

    public final AppComponent.IntroActivitySubcomponentImpl introSubcomponent;

    public LoginFragmentBuilderProvider(AppComponent.IntroActivitySubcomponentImpl introSubcomponent) {
        this.introSubcomponent = introSubcomponent;
    }

    @Override
    public Object get() {
        return introSubcomponent.new LoginBuilder(null);
    }
}
