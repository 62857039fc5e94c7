/*
 * Handles two kinds of click on the permissioning registration screen, chosen by the kind passed
 * in. One kind navigates up. The other reads the code, password and confirmation fields and checks
 * that the two passwords match. It then starts a spinner coroutine and builds an Rx chain: network
 * init, key generation, permissioning registration, node registration and three startup steps. The
 * subscription is held in the view model's disposables until that composite is cleared.
 */
package app.intro.registration;

import android.view.View;

import androidx.navigation.NavController;

import com.google.android.material.textfield.TextInputEditText;

import app.ui.intro.auth.AuthSharedViewModel;
import app.main.state.RetryErrorsMapper;
import app.state.Resource;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.rxkotlin.SubscribersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;

import io.dradanix.elixxirmessenger.R;
import io.dradanix.elixxirmessenger.ui.intro.authentication.registration.RegisterPermissioningFragment;

import kotlinx.coroutines.GlobalScope;

import androidx.lifecycle.MutableLiveData;

// kind 0 submits the registration form, kind 1 navigates back
public final class RegisterClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 or 1 reaches throw null.
     */
    public final int kind;
    /**
     * Cast to RegisterPermissioningFragment in both branches, so any other object fails with
     * ClassCastException on the first click.
     */
    public final Object fragment;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind == 1) {
                NavController navController = ((RegisterPermissioningFragment) this.fragment).navController;
                // The fragment's navController must be set before a click, or an
                // uninitialized-property exception is thrown.
                if (navController != null) {
                    navController.navigateUp();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
            } else {
                throw null;
            }
        } else {
            RegistrationPermissioningViewModel viewModel = ((RegisterPermissioningFragment) this.fragment).getPermissioningViewModel();
            TextInputEditText textInputEditText = (TextInputEditText) ((RegisterPermissioningFragment) this.fragment).findCachedView(R.id.regPermissioningCodeField);
            Intrinsics.checkNotNullExpressionValue(textInputEditText, "regPermissioningCodeField");
            // String.valueOf turns an empty field into "" and a null Editable into the text
            // "null".
            String code = String.valueOf(textInputEditText.getText());
            TextInputEditText textInputEditText2 = (TextInputEditText) ((RegisterPermissioningFragment) this.fragment).findCachedView(R.id.regPermissioningPwdField);
            Intrinsics.checkNotNullExpressionValue(textInputEditText2, "regPermissioningPwdField");
            String password = String.valueOf(textInputEditText2.getText());
            TextInputEditText textInputEditText3 = (TextInputEditText) ((RegisterPermissioningFragment) this.fragment).findCachedView(R.id.regPermissioningConfirmPwdField);
            Intrinsics.checkNotNullExpressionValue(textInputEditText3, "regPermissioningConfirmPwdField");
            String confirmPassword = String.valueOf(textInputEditText3.getText());
            // authSharedViewModel must be set before a click, or an uninitialized-property
            // exception is thrown; its showSpinner is shared by the spinner job and both handlers.
            AuthSharedViewModel authViewModel = ((RegisterPermissioningFragment) this.fragment).authSharedViewModel;
            if (authViewModel != null) {
                MutableLiveData<Resource<Boolean>> showSpinner = authViewModel.showSpinner;
                if (viewModel != null) {
                    if (showSpinner != null) {
                        Timber.d("Attempting to register new user");
                        // only register when both password entries match
                        if (Intrinsics.areEqual(password, confirmPassword)) {
                            // The GlobalScope job is not cancelled with the fragment and runs
                            // alongside the Rx chain.
                            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PermissioningRegistrationJobKt.permissioningRegistrationJob(showSpinner, continuation));
                            CompositeDisposable disposable = viewModel.disposables;
                            // initXxNetwork is retried once, so one failure leads to a second
                            // subscription. Work up to observeOn runs on the io scheduler, and the
                            // key generation and permissioning steps after it run on main.
                            Single registration =
                                    viewModel.repo.initXxNetwork().retry(1L)
                                            .subscribeOn(viewModel.schedulers.getIo())
                                            .observeOn(viewModel.schedulers.getMain())
                                            .flatMap(new KeyGenerationStep(viewModel, password))
                                            .flatMap(new PermissioningRegisterStep(viewModel, code));
                            // Attached before the later steps, so it sees errors from init, key
                            // generation and permissioning registration only. As doOnError it just
                            // observes them, and the error still goes on downstream.
                            RegistrationErrorConsumer errorConsumer = new RegistrationErrorConsumer<>(viewModel, code);
                            ObjectHelper.requireNonNull(errorConsumer, "onError is null");
                            registration = registration.doOnError(errorConsumer);
                            // The three startup functions run in order 0, 1, 2. When
                            // RetryErrorsMapper signals a retry, retryWhen resubscribes the whole
                            // upstream chain, so init, key generation and registration run again.
                            Single initXxNetwork = registration
                                    .flatMap(new NodesRegisterStep(viewModel))
                                    .flatMap(new AppStartupFunction(0, viewModel))
                                    .flatMap(new AppStartupFunction(1, viewModel))
                                    .flatMap(new AppStartupFunction(2, viewModel))
                                    .retryWhen(RetryErrorsMapper.INSTANCE);
                            Intrinsics.checkNotNullExpressionValue(initXxNetwork, "repo.initXxNetwork()\n   \u2026ors, 6)\n                }");
                            PermissioningSuccessHandler onSuccess = new PermissioningSuccessHandler(viewModel, showSpinner);
                            // subscribeBy takes the error handler first and the success handler
                            // second.
                            disposable.add(SubscribersKt.subscribeBy(initXxNetwork, new PermissioningErrorHandler(viewModel, showSpinner), onSuccess));
                            return;
                        }
                        // Passwords that differ end the click here with no spinner and no network
                        // work.
                        return;
                    }
                    // Reached only when showSpinner is null, and the null check throws.
                    Intrinsics.checkNotNullParameter(null, "showSpinner");
                    throw null;
                }
                // Reached when the fragment has no permissioning view model.
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("authSharedViewModel");
            throw null;
        }
    }

    public RegisterClickListener(int i, Object obj) {
        this.kind = i;
        this.fragment = obj;
    }
}
