package app.intro.registration

import io.reactivex.functions.Consumer
import timber.log.Timber

/** Keeps the code of a failed registration, so that the next start fills it in */
class RegistrationErrorConsumer<T : Throwable>(
    private val viewModel: RegistrationPermissioningViewModel,
    private val code: String
) : Consumer<T> {
    override fun accept(t: T) {
        Timber.e(t, "Registration with permissioning failed")
        viewModel.repo.regCodeTemp.set(code)
    }
}
