/*
 * Declares the Dagger Android injector for IntroActivity and the factory that creates it.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.intro.IntroActivity;

public interface IntroActivitySubcomponent extends AndroidInjector<IntroActivity> {


    interface Factory extends AndroidInjector.Factory<IntroActivity> {
    }



}
