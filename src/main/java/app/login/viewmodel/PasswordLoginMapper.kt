package app.login.viewmodel

import io.reactivex.Single
import io.reactivex.functions.Function

class PasswordLoginMapper(private val viewModel: LoginViewModel, private val password: String) : Function<Boolean, Single<Boolean>> {
    override fun apply(t: Boolean): Single<Boolean> {
        val repo = viewModel.repo
        // The init result is ignored. Logs in with the stored dradanix_id and the entered password.
        return repo.login(repo.dradanixId.get(), password)
    }
}
