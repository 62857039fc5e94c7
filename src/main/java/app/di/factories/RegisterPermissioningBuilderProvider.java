package app.di.factories;

/**
 * Every get call returns a new register permissioning builder bound to the intro subcomponent
 * given here.
 */
public class RegisterPermissioningBuilderProvider implements w.a.a {

    public final AppComponent.IntroActivitySubcomponentImpl introSubcomponent;

    public RegisterPermissioningBuilderProvider(AppComponent.IntroActivitySubcomponentImpl introSubcomponent) {
        this.introSubcomponent = introSubcomponent;
    }

    @Override
    public Object get() {
        return introSubcomponent.new RegisterPermissioningBuilder(null);
    }
}
