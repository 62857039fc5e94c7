/*
 * On success of the registration chain, clears the saved registration code so the next start no
 * longer fills it in, then marks the spinner successful and posts SUCCESS.
 */
package app.intro.registration

import androidx.lifecycle.MutableLiveData
import app.data.types.ClientError
import app.state.Resource

class PermissioningSuccessHandler(
    private val viewModel: RegistrationPermissioningViewModel,
    private val spinner: MutableLiveData<Resource<Boolean>>
) : (Boolean) -> Unit {
    override fun invoke(registered: Boolean) {
        viewModel.repo.regCodeTemp.set("")
        spinner.postValue(Resource.Success(registered))
        viewModel.status.postValue(ClientError.SUCCESS)
    }
}
