/*
 * Posts the loaded conversations to searchResults as they are, without sorting, from the io
 * scheduler.
 */
package app.search.results

class ConversationsListHandler(private val viewModel: SearchViewModel) : (List<Any>) -> Unit {
    override fun invoke(conversations: List<Any>) {
        viewModel.searchResults.postValue(conversations)
    }
}
