/*
 * Validates the three inputs of the permissioning registration form, one field per instance chosen
 * by kind. Each invoke reads the current text from the fragment's cached views rather than from
 * its String argument, which only has to be non-null. It then sets or clears the error on the
 * matching TextInputLayout, stores one readiness flag on the fragment's
 * RegistrationPermissioningViewModel and calls updateEnabled. Kind 0 writes udbReady, kind 1
 * keysReady and kind 2 permissioningReady, and each call leaves the other two flags as they were.
 */
package app.intro.registration;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// kind 0 checks the code field, kind 1 the password, kind 2 the password confirmation
public final class RegisterInputValidator extends Lambda implements Function1 {
    /**
     * Fixed at construction and checked on every invoke, so one instance always validates the same
     * field.
     */
    public final int kind;
    /**
     * Cast to RegisterPermissioningFragment on each call, so any other object makes invoke throw
     * ClassCastException.
     */
    public final Object fragment;

    /**
     * Returns Unit after updating the view model; every failing precondition (null argument, null
     * view model, missing layout, unknown kind) ends in a throw instead of a return value.
     */
    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        if (i != 0) {
            boolean valid = true;
            if (i == 1) {
                // Only the nullness of the argument matters; the password that is checked is read
                // from the layout's EditText below.
                String str = (String) obj;
                if (str != null) {
                    RegistrationPermissioningViewModel permissioningViewModel = ((RegisterPermissioningFragment) this.fragment).getPermissioningViewModel();
                    TextInputLayout textInputLayout = (TextInputLayout) ((RegisterPermissioningFragment) this.fragment).findCachedView(R.id.regPermissioningPwdLayout);
                    Intrinsics.checkNotNullExpressionValue(textInputLayout, "regPermissioningPwdLayout");
                    if (permissioningViewModel != null) {
                        EditText passwordField = textInputLayout.getEditText();
                        // A layout without an EditText yields a null input type and takes the
                        // plain non-empty check.
                        Integer inputType = passwordField != null ? Integer.valueOf(passwordField.getInputType()) : null;
                        // 129 is a text password input; only then the minimum length applies
                        if (inputType == null || inputType.intValue() != 129) {
                            // A field that is not a text password only needs some text, and this
                            // branch never sets an error.
                            EditText field = textInputLayout.getEditText();
                            // With no EditText the text is null, and TextUtils.isEmpty counts null
                            // as empty, so keysReady becomes false.
                            if (TextUtils.isEmpty(field != null ? field.getText() : null)) {
                                valid = false;
                            }
                        } else {
                            EditText editText = textInputLayout.getEditText();
                            String password = String.valueOf(editText != null ? editText.getText() : null);
                            // hasText only chooses between showing the length error and clearing
                            // it; it does not affect valid.
                            boolean hasText = !TextUtils.isEmpty(password);
                            // Length is counted in chars: "abcdefg" (7) fails and "abcdefgh" (8)
                            // passes.
                            if (password.length() < 8) {
                                valid = false;
                            }
                            // An empty field clears the error, so an untouched field shows no
                            // warning while still counting as not ready.
                            if (valid) {
                                // A password of eight or more chars clears any earlier length
                                // error.
                                textInputLayout.setError(null);
                            } else if (hasText) {
                                textInputLayout.setError("minimum 8 characters");
                            } else {
                                textInputLayout.setError(null);
                            }
                        }
                        // keysReady follows the password rule alone; updateEnabled runs after
                        // every flag change.
                        permissioningViewModel.keysReady = valid;
                        permissioningViewModel.updateEnabled();
                        return Unit.INSTANCE;
                    }
                    throw null;
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            } else if (i == 2) {
                String str2 = (String) obj;
                if (str2 != null) {
                    RegistrationPermissioningViewModel permissioningViewModel2 = ((RegisterPermissioningFragment) this.fragment).getPermissioningViewModel();
                    // The list order is [password, confirmation], so index 1 is the confirmation
                    // that gets the error.
                    List layouts = CollectionsKt.listOf(new TextInputLayout[]{(TextInputLayout) ((RegisterPermissioningFragment) this.fragment).findCachedView(R.id.regPermissioningPwdLayout), (TextInputLayout) ((RegisterPermissioningFragment) this.fragment).findCachedView(R.id.regPermissioningConfirmPwdLayout)});
                    if (permissioningViewModel2 != null) {
                        if (layouts != null) {
                            // The list is read by index, so swapping the two layouts in listOf
                            // would move the error onto the password field.
                            TextInputLayout confirmLayout = (TextInputLayout) layouts.get(1);
                            TextInputLayout passwordLayout = (TextInputLayout) layouts.get(0);
                            if (confirmLayout == null) {
                                // A missing confirmation layout throws before any error is changed
                                // or any flag is written.
                                Intrinsics.checkNotNullParameter(null, "$this$matches");
                                throw null;
                            } else if (passwordLayout != null) {
                                EditText editText2 = confirmLayout.getEditText();
                                // The String copy is used only for its length, to decide whether a
                                // mismatch is shown; the comparison below uses the raw Editable.
                                CharSequence confirmation = String.valueOf(editText2 != null ? editText2.getText() : null);
                                EditText editText3 = confirmLayout.getEditText();
                                Editable text = editText3 != null ? editText3.getText() : null;
                                EditText passwordField = passwordLayout.getEditText();
                                // TextUtils.equals compares contents, and two null texts count as
                                // equal.
                                boolean equals = TextUtils.equals(text, passwordField != null ? passwordField.getText() : null);
                                // Example: password "secret1" against confirmation "secret" is
                                // unequal, so the confirmation shows the mismatch error; with an
                                // empty confirmation the error is cleared instead, but
                                // permissioningReady is still false. Two empty fields compare
                                // equal, so permissioningReady can be true before any password is
                                // typed.
                                if (equals) {
                                    confirmLayout.setError(null);
                                } else if (confirmation.length() > 0) {
                                    confirmLayout.setError("password doesn't match");
                                } else {
                                    confirmLayout.setError(null);
                                }
                                // permissioningReady reflects only the match, not the password
                                // length.
                                permissioningViewModel2.permissioningReady = equals;
                                permissioningViewModel2.updateEnabled();
                                return Unit.INSTANCE;
                            } else {
                                // A missing password layout throws here, after the confirmation
                                // layout was found.
                                Intrinsics.checkNotNullParameter(null, "anotherInput");
                                throw null;
                            }
                        } else {
                            Intrinsics.checkNotNullParameter(null, "inputs");
                            throw null;
                        }
                    } else {
                        throw null;
                    }
                } else {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
            } else {
                // Any kind other than 0, 1 or 2 reaches this throw on every call.
                throw null;
            }
        } else {
            String str3 = (String) obj;
            if (str3 != null) {
                RegistrationPermissioningViewModel permissioningViewModel3 = ((RegisterPermissioningFragment) this.fragment).getPermissioningViewModel();
                TextInputLayout codeLayout = (TextInputLayout) ((RegisterPermissioningFragment) this.fragment).findCachedView(R.id.regPermissioningCodeLayout);
                Intrinsics.checkNotNullExpressionValue(codeLayout, "regPermissioningCodeLayout");
                if (permissioningViewModel3 != null) {
                    EditText codeField = codeLayout.getEditText();
                    // A null or empty code both count as empty, so a layout without an EditText
                    // also shows the error.
                    boolean isEmpty = TextUtils.isEmpty(codeField != null ? codeField.getText() : null);
                    if (!isEmpty) {
                        codeLayout.setError(null);
                    } else {
                        // Unlike the password check, this error appears whenever invoke runs on an
                        // empty field, even if the user has typed nothing yet.
                        codeLayout.setError("cannot be empty");
                    }
                    // udbReady is true exactly when the code field has text.
                    permissioningViewModel3.udbReady = !isEmpty;
                    permissioningViewModel3.updateEnabled();
                    return Unit.INSTANCE;
                }
                throw null;
            }
            // A null argument throws here before any view is looked up or any flag is changed.
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }

    /**
     * kind must be 0, 1 or 2; any other value makes invoke throw.
     */
    public RegisterInputValidator(int i, Object obj) {
        // The arity of 1 matches Function1, so the instance can be passed wherever a one-argument
        // callback on the text is expected.
        super(1);
        this.kind = i;
        this.fragment = obj;
    }
}
