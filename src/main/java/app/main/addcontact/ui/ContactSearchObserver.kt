/*
 * Drives the add-contact screen from a search Resource stream. While loading, it locks the screen:
 * it removes the root touch listener, shows the progress bar, disables the add and back buttons
 * and the input, and blocks back presses on the host activity. Success and failure both call the
 * fragment's reveal first. Success then navigates back and shows a toast; failure shows a toast
 * with a message derived from the error.
 */
package app.main.addcontact.ui

import android.widget.EditText
import app.util.toast
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import app.state.Resource
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.MainActivity
import io.dradanix.elixxirmessenger.ui.main.addUser.AddContactFragment
import timber.log.Timber

class ContactSearchObserver(private val fragment: AddContactFragment) : Observer<Resource<*>> {
    override fun onChanged(it: Resource<*>) {
        // Any other Resource state reaches the else branch and changes nothing.
        when (it) {
            is Resource.Loading -> {
                fragment.root.setOnTouchListener(null)
                val progress: ContentLoadingProgressBar =
                    fragment.requireView().findViewById(R.id.addContactLoading)!!
                progress.show()
                val add: AppCompatButton =
                    fragment.requireView().findViewById(R.id.contactsAddBtn)!!
                add.isEnabled = false
                val back: ImageView =
                    fragment.requireView().findViewById(R.id.addContactBackBtn)!!
                back.isEnabled = false
                val input: EditText =
                    fragment.requireView().findViewById(R.id.addContactInput)!!
                input.isEnabled = false
                (fragment.context as MainActivity).backPressEnabled = false
            }
            is Resource.Success -> {
                fragment.reveal()

                Timber.d("Succesfully searched contact")
                // Pops back to the previous destination once the search succeeded; the toast is
                // shown only if the fragment still has a context.
                NavHostFragment.findNavController(fragment).navigateUp()
                fragment.context?.let { toast(it, "User successfully added!") }
            }
            is Resource.Failure -> {
                fragment.reveal()

                val error = it.error.getLocalizedMessage()

                // The error text is mapped as follows: null or empty gives a generic message, text
                // containing "timeout" in any letter case gives a fixed timeout message, and
                // anything else is shown as is.
                if (error.isNullOrEmpty()) {
                    fragment.context?.let { toast(it, "Could not search for the user") }
                } else {
                    if (error.contains(
                            "timeout",
                            true
                        )
                    ) {
                        fragment.context?.let { toast(it, "Error: timeout from the server") }
                    } else {
                        fragment.context?.let { toast(it, error) }
                    }

                }
            }
            else -> Unit
        }
    }

}
