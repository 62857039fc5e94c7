package app.search.results

import app.client.ConversationRepository
import app.rx.AppRxSchedulers
import javax.inject.Provider

/**
 * Provides a new SearchViewModel for each get, as the object graph wires it
 */
class SearchViewModelFactory(
    private val daoRepo: Provider<ConversationRepository>,
    private val schedulers: Provider<AppRxSchedulers>
) : Provider<SearchViewModel> {
    override fun get() = SearchViewModel(daoRepo.get(), schedulers.get())
}
