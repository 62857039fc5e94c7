/*
 * Validates the username field each time it is invoked, reading the text from the layout's edit
 * text and setting both the layout's error and the view model's finishEnabled.
 */
package app.intro.registration

import android.text.TextUtils
import com.google.android.material.textfield.TextInputLayout
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterUdbFragment
import java.util.regex.Matcher
import java.util.regex.Pattern

class UsernameValidator(private val fragment: RegisterUdbFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        val udbViewModel = fragment.udbViewModel
        val registerUdbUsernameLayout = fragment.requireView()
            .findViewById<TextInputLayout>(R.id.registerUdbUsernameLayout)
        val finishEnabled = udbViewModel.finishEnabled



        val usernameEmpty = TextUtils.isEmpty(registerUdbUsernameLayout.editText?.text)

        val usernameEntered: CharSequence =
            registerUdbUsernameLayout.editText?.text.toString()

        // 6 to 20 letters, digits, '.' or '_', without leading, trailing or doubled separators
        val USERNAME_REGEX_PATTERN =
            "^(?=.{6,20}\$)(?![_.])(?!.*[_.]{2})[a-zA-Z0-9._]+(?<![_.])\$"
        val pattern: Pattern = Pattern.compile(
            USERNAME_REGEX_PATTERN,
            Pattern.CASE_INSENSITIVE
        )
        val matcher: Matcher = pattern.matcher(usernameEntered)

        // find is used, but the ^ and $ anchors make it match only the whole entry.
        val usernameValid = matcher.find()


        if (usernameEmpty) {

            registerUdbUsernameLayout.error =
                "username cannot be empty"

        } else {

            registerUdbUsernameLayout.error = null

        }


        // This check runs after the empty check and overrides its null error: for "ab" the first
        // check sets null, then this one sets the length message; for "" both checks leave the
        // empty message.
        if (usernameValid) {

            registerUdbUsernameLayout.error = null

        } else if (!usernameEmpty) {

            registerUdbUsernameLayout.error =
                "username must have at least 6 characters long"

        }

        // Example: "alice_1" is non-empty and matches, so finish is enabled, while "ab" or ""
        // disables it.
        finishEnabled.value = !usernameEmpty && usernameValid

    }
}
