/*
 * Declares the Dagger Android injector that fills SearchResultsFragment's injected members, along
 * with the factory that creates that injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import io.dradanix.elixxirmessenger.ui.main.search.SearchResultsFragment;

public interface SearchResultsFragmentSubcomponent extends AndroidInjector<SearchResultsFragment> {

    public static abstract interface Factory extends AndroidInjector.Factory<io.dradanix.elixxirmessenger.ui.main.search.SearchResultsFragment> {
    }

}
