/*
 * A LiveData Observer for the registration fragment, picked by tag. Tag 0 enables or disables the
 * next button to follow a Boolean. Tag 1 masks the password fields when registration completes and
 * resets them otherwise. Both cast the owner to RegisterPermissioningFragment, and a null Boolean
 * throws from the not-null checks.
 */
package app.intro.registration;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class RegistrationObserver<T> implements Observer<T> {
    public final int tag;
    public final Object owner;

    @Override
    public final void onChanged(Object value) {
        switch (this.tag) {
            case 0:
                Boolean state = (Boolean) value;
                // The button is looked up through the fragment's findCachedView for each change.
                Button button = (AppCompatButton) ((RegisterPermissioningFragment) this.owner).findCachedView(R.id.regPermissioningNextBtn);
                Intrinsics.checkNotNullExpressionValue(button, "regPermissioningNextBtn");
                // A null state fails this check before setEnabled runs.
                Intrinsics.checkNotNullExpressionValue(state, "state");
                button.setEnabled(state.booleanValue());
                return;
            case 1:
                Boolean isCompleted = (Boolean) value;
                Intrinsics.checkNotNullExpressionValue(isCompleted, "isCompleted");
                // true masks the fields; false, including a later reset of the flag, resets them.
                if (isCompleted.booleanValue()) {
                    RegisterPermissioningFragment.maskPasswordFields((RegisterPermissioningFragment) this.owner);
                    return;
                } else {
                    RegisterPermissioningFragment.resetPasswordFields((RegisterPermissioningFragment) this.owner);
                    return;
                }
            default:
                // Any tag other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public RegistrationObserver(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
