package app.di;

import io.dradanix.elixxirmessenger.ui.main.search.SearchResultsFragment;

public interface SearchResultsFragmentSubcomponent extends v.a.a<SearchResultsFragment> {

    /**
     * The builder must take the same SearchResultsFragment type argument as its subcomponent.
     */
    public static abstract interface SearchResultsFragmentSubcomponentBuilder extends v.a.a.a_2<io.dradanix.elixxirmessenger.ui.main.search.SearchResultsFragment> {
    }

}
