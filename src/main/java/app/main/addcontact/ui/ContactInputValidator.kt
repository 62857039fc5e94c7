/*
 * Checks the add-contact text field each time it is called, sets the field's inline error text,
 * and writes whether the input is valid to the view model's loading flag.
 */
package app.main.addcontact.ui

import android.text.TextUtils
import com.google.android.material.textfield.TextInputLayout
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.main.addUser.AddContactFragment

class ContactInputValidator(private val fragment: AddContactFragment) : (String) -> Unit {
    /**
     * The passed string is ignored; the text is read from the layout's own EditText.
     */
    override operator fun invoke(it: String) {
        val viewModel = fragment.contactsViewModel
        val addContactInputLayout: TextInputLayout =
            fragment.requireView().findViewById(R.id.addContactInputLayout)!!
        val loading = viewModel.loading

        val emptyEditText =
            TextUtils.isEmpty(addContactInputLayout.editText?.text)
        val moreThanMinLength =
            (addContactInputLayout.editText?.text?.length
                ?: 0) >= 3

        if (emptyEditText) {
            addContactInputLayout.error = "field cannot be empty"
        } else {
            addContactInputLayout.error = null
        }

        // This runs after the empty check, so for "ab" the length error replaces the cleared empty
        // error, while "" keeps the empty error.
        if (moreThanMinLength) {
            addContactInputLayout.error = null
        } else {
            if (!emptyEditText)
                addContactInputLayout.error =
                    "must have at least 3 characters long"
        }

        // True only for three or more characters: "abc" gives true, while "ab" and "" give false.
        loading.value = !emptyEditText && moreThanMinLength
    }
}
