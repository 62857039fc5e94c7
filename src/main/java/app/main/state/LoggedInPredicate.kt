/*
 * Passes items by the view model's loggedIn flag; the emitted Boolean is ignored.
 */
package app.main.state

import io.reactivex.functions.Predicate

class LoggedInPredicate(private val viewModel: MainSharedViewModel) : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return viewModel.loggedIn
    }
}
