/*
 * Receives the loaded contacts and posts them to searchResults with active contacts first, keeping
 * their order within each group.
 */
package app.search.results

class ContactsListHandler(private val viewModel: SearchViewModel) : (List<Any>) -> Unit {
    override fun invoke(contacts: List<Any>) {
        val contactList: List<Any> = contacts.toMutableList()
        //Sort so that active contacts appear first
        val sortedList =
                if (contactList.size <= 1) contactList.toList()
                else contactList.toTypedArray().apply {
                    sortWith(ActiveFirstComparator())
                }.toList()
        // Uses postValue because this runs on the io scheduler.
        viewModel.searchResults.postValue(sortedList)
    }
}
