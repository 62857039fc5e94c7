/*
 * Declares the Dagger Android injector for MainActivity and its creating factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.MainActivity;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {


    interface Factory extends AndroidInjector.Factory<MainActivity> {
    }



}
