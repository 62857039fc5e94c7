package app.di.factories;

/**
 * Every get call returns a new UDB registration builder bound to the intro subcomponent given
 * here.
 */
public class RegisterUdbBuilderProvider implements w.a.a {

    public final AppComponent.IntroActivitySubcomponentImpl introSubcomponent;

    public RegisterUdbBuilderProvider(AppComponent.IntroActivitySubcomponentImpl introSubcomponent) {
        this.introSubcomponent = introSubcomponent;
    }

    @Override
    public Object get() {
        return introSubcomponent.new RegisterUdbBuilder(null);
    }
}
