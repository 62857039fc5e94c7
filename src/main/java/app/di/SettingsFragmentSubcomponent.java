package app.di;

import io.dradanix.elixxirmessenger.ui.main.settings.SettingsFragment;

public interface SettingsFragmentSubcomponent extends v.a.a<SettingsFragment> {

    /**
     * The builder must take the same SettingsFragment type argument as its subcomponent.
     */
    public static abstract interface SettingsFragmentSubcomponentBuilder extends v.a.a.a_2<SettingsFragment> {
    }

}
