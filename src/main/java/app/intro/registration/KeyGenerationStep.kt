package app.intro.registration

import io.reactivex.Single
import io.reactivex.functions.Function

/** Generates the keys from the password, unless a login found them generated already */
class KeyGenerationStep(private val viewModel: RegistrationPermissioningViewModel, private val password: String) :
    Function<Boolean, Single<Boolean>> {
    override fun apply(t: Boolean): Single<Boolean> =
        if (viewModel.isKeygenCompleted.value == true) Single.just(true)
        else viewModel.repo.generateKeys(password)
}
