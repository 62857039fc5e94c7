/*
 * Declares the Dagger Android injector that fills DashboardFragment's injected members, along with
 * the factory that creates that injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.main.dashboard.DashboardFragment;

public interface DashboardFragmentSubcomponent extends AndroidInjector<DashboardFragment> {

    public static abstract interface Factory extends AndroidInjector.Factory<io.dradanix.elixxirmessenger.ui.main.dashboard.DashboardFragment> {
    }

}
