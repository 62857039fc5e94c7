/*
 * Supplies a new SearchResultsBuilder tied to the stored main activity subcomponent whenever get
 * is called, keeping no earlier instance.
 */
package app.di.factories;

import javax.inject.Provider;

public class SearchResultsBuilderProvider implements Provider {

    public final AppComponent.MainActivitySubcomponentImpl mainSubcomponent;

    public SearchResultsBuilderProvider(AppComponent.MainActivitySubcomponentImpl mainSubcomponent) {
        this.mainSubcomponent = mainSubcomponent;
    }

    @Override
    public Object get() {
        return mainSubcomponent.new SearchResultsBuilder();
    }
}
