/*
 * Declares the Dagger Android injector that fills SettingsFragment's injected members, plus its
 * creating factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.main.settings.SettingsFragment;

public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {

    public static abstract interface Factory extends AndroidInjector.Factory<SettingsFragment> {
    }

}
