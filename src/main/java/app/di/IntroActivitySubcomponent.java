package app.di;

import io.dradanix.elixxirmessenger.ui.intro.IntroActivity;

public interface IntroActivitySubcomponent extends v.a.a<IntroActivity> {


    /**
     * The builder must take the same IntroActivity type argument as its subcomponent.
     */
    interface IntroActivitySubcomponentBuilder extends v.a.a.a_2<IntroActivity> {
    }



}
