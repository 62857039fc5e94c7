/*
 * A chain step that ignores its Boolean input and registers the username with UDB, which
 * ClientManager calls with a 60000 ms timeout.
 */
package app.intro.registration

import io.reactivex.Single
import io.reactivex.functions.Function

class UsernameRegisterStep(private val viewModel: RegistrationUdbViewModel, private val username: String) :
    Function<Boolean, Single<Boolean>> {
    override fun apply(t: Boolean): Single<Boolean> = viewModel.repo.registerWithUdb(username)
}
