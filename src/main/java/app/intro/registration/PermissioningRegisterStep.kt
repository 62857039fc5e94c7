package app.intro.registration

import io.reactivex.Single
import io.reactivex.functions.Function

/** Registers with permissioning by the registration code; gives the new own id */
class PermissioningRegisterStep(private val viewModel: RegistrationPermissioningViewModel, private val code: String) :
    Function<Boolean, Single<String>> {
    override fun apply(t: Boolean): Single<String> = viewModel.repo.registerWithPermissioning(code)
}
