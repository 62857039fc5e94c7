package unnamed;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment;

import t.n.u_2;

public final class RegistrationObserver<T> implements u_2 {
    public final int tag;
    public final Object owner;

    @Override
    public final void a(Object value) {
        // Tag 0 mirrors the emitted Boolean into the next button's enabled state. Tag 1 masks the
        // password fields when the value is true and resets them when it is false.
        switch (this.tag) {
            case 0:
                // The value must be a Boolean. A null value throws when booleanValue() unboxes it.
                Boolean state = (Boolean) value;
                Button button = (AppCompatButton) ((RegisterPermissioningFragment) this.owner).findCachedView(R.id.regPermissioningNextBtn);
                x.r.b.f.a(button, "regPermissioningNextBtn");
                x.r.b.f.a((Object) state, "state");
                button.setEnabled(state.booleanValue());
                return;
            case 1:
                Boolean isCompleted = (Boolean) value;
                x.r.b.f.a((Object) isCompleted, "isCompleted");
                if (isCompleted.booleanValue()) {
                    RegisterPermissioningFragment.maskPasswordFields((RegisterPermissioningFragment) this.owner);
                    return;
                } else {
                    RegisterPermissioningFragment.resetPasswordFields((RegisterPermissioningFragment) this.owner);
                    return;
                }
            default:
                throw null;
        }
    }

    public RegistrationObserver(int i, Object obj) {
        this.tag = i;
        this.owner = obj;
    }
}
