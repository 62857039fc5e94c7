/*
 * A chain step that drops the incoming String, the own id from permissioning, and registers the
 * client with the nodes.
 */
package app.intro.registration

import io.reactivex.Single
import io.reactivex.functions.Function

class NodesRegisterStep(private val viewModel: RegistrationPermissioningViewModel) : Function<String, Single<Boolean>> {
    override fun apply(t: String): Single<Boolean> = viewModel.repo.registerWithNodes()
}
