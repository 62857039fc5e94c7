package unnamed;

import android.view.View;

import androidx.navigation.NavController;

import com.google.android.material.textfield.TextInputEditText;

import app.ui.intro.auth.AuthSharedViewModel;
import app.intro.registration.KeyGenerationStep;
import app.intro.registration.NodesRegisterStep;
import app.intro.registration.PermissioningErrorHandler;
import app.intro.registration.PermissioningRegisterStep;
import app.intro.registration.PermissioningRegistrationJob;
import app.intro.registration.PermissioningSuccessHandler;
import app.intro.registration.RegistrationErrorConsumer;
import app.intro.registration.RegistrationPermissioningViewModel;
import app.intro.registration.RetryErrorsFunction;
import app.state.Resource;
import x.r.b.Intrinsics;

import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment;

import r.a.r0;

import t.n.t_2;

// kind 0 submits the registration form, kind 1 navigates back
public final class RegisterClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        // Only kinds 0 and 1 are handled; any other value makes the click throw.
        int kind = this.kind;
        if (kind != 0) {
            if (kind == 1) {
                NavController navController = ((RegisterPermissioningFragment) this.fragment).navController;
                if (navController != null) {
                    // Kind 1 needs navController to be set on the fragment, or the click throws.
                    navController.d();
                } else {
                    Intrinsics.b("navController");
                    throw null;
                }
            } else {
                throw null;
            }
        } else {
            RegistrationPermissioningViewModel viewModel = ((RegisterPermissioningFragment) this.fragment).getPermissioningViewModel();
            TextInputEditText textInputEditText = (TextInputEditText) ((RegisterPermissioningFragment) this.fragment).findCachedView(R.id.regPermissioningCodeField);
            Intrinsics.a(textInputEditText, "regPermissioningCodeField");
            // A null Editable becomes the text "null" through String.valueOf, not an empty string.
            String code = String.valueOf(textInputEditText.getText());
            TextInputEditText textInputEditText2 = (TextInputEditText) ((RegisterPermissioningFragment) this.fragment).findCachedView(R.id.regPermissioningPwdField);
            Intrinsics.a(textInputEditText2, "regPermissioningPwdField");
            String password = String.valueOf(textInputEditText2.getText());
            TextInputEditText textInputEditText3 = (TextInputEditText) ((RegisterPermissioningFragment) this.fragment).findCachedView(R.id.regPermissioningConfirmPwdField);
            Intrinsics.a(textInputEditText3, "regPermissioningConfirmPwdField");
            String confirmPassword = String.valueOf(textInputEditText3.getText());
            // The spinner event comes from authSharedViewModel, which must be set before a submit
            // click, or the click throws.
            AuthSharedViewModel authViewModel = ((RegisterPermissioningFragment) this.fragment).authSharedViewModel;
            if (authViewModel != null) {
                t_2<Resource<Boolean>> showSpinner = authViewModel.deepLinkEvent;
                if (viewModel != null) {
                    if (showSpinner != null) {
                        c0.a.a.d("Attempting to register new user");
                        // only register when both password entries match
                        if (Intrinsics.a((Object) password, (Object) confirmPassword)) {
                            // The spinner job is started before the registration chain is built
                            // and handed to the view model.
                            g.c.f0.a.a(r0.e, null, null, new PermissioningRegistrationJob(showSpinner, null), 3, null);
                            g.c.z.b disposable = viewModel.disposables;
                            // KeyGenerationStep gets the password and PermissioningRegisterStep
                            // gets the code; both are chained after network init, on the view
                            // model's schedulers.
                            g.c.t_2 registration =
                                    viewModel.repo.initXxNetwork().a(1L)
                                            .b(viewModel.schedulers.ioScheduler)
                                            .a(viewModel.schedulers.mainScheduler)
                                            .a(new KeyGenerationStep(viewModel, password))
                                            .a(new PermissioningRegisterStep(viewModel, code));
                            // The error consumer is attached after the permissioning step and
                            // before the node and startup steps, so it sits between those two
                            // stages.
                            RegistrationErrorConsumer errorConsumer = new RegistrationErrorConsumer<>(viewModel, code);
                            g.c.c0.b.b.a(errorConsumer, "onError is null");
                            registration = new g.c.c0.e.e.c<>(registration, errorConsumer);
                            // Node registration comes first, then the three startup steps in kind
                            // order 0, 1, 2, then RetryErrorsFunction.
                            g.c.t_2 initXxNetwork = registration
                                    .a(new NodesRegisterStep(viewModel))
                                    .a(new AppStartupFunction(0, viewModel))
                                    .a(new AppStartupFunction(1, viewModel))
                                    .a(new AppStartupFunction(2, viewModel))
                                    .b(RetryErrorsFunction.INSTANCE);
                            // The string is only a label for the check and has no effect on the
                            // chain.
                            Intrinsics.a(initXxNetwork, "repo.initXxNetwork()\n   \u2026ors, 6)\n                }");
                            PermissioningSuccessHandler onSuccess = new PermissioningSuccessHandler(viewModel, showSpinner);
                            // The handle is kept in the view model's disposables, with
                            // PermissioningErrorHandler for errors and PermissioningSuccessHandler
                            // for success.
                            disposable.c(g.c.h0.a.a(initXxNetwork, new PermissioningErrorHandler(viewModel, showSpinner), onSuccess));
                            return;
                        }
                        // With mismatched passwords nothing is submitted and no message is set
                        // here.
                        return;
                    }
                    Intrinsics.a("showSpinner");
                    throw null;
                }
                throw null;
            }
            Intrinsics.b("authSharedViewModel");
            throw null;
        }
    }

    /**
     * kind must be 0 or 1, and fragment a RegisterPermissioningFragment.
     */
    public RegisterClickListener(int i, Object obj) {
        this.kind = i;
        this.fragment = obj;
    }
}
