/*
 * Hosts the app's main navigation graph and keeps the bottom navigation, soft keyboard and a
 * bottom-sheet popup in step with the current destination. onCreate wires the NavController, the
 * shared and login view models, the observers of the shared view model's LiveData and a Firebase
 * instance-id request. onPause starts either a once-per-second wait while the user is logged in or
 * a logout countdown, and both are stored on the shared view model. onResume and onDestroy call
 * checkLogoutState, which cancels those countdowns and that wait, then routes the user by session
 * and password state.
 */
package io.dradanix.elixxirmessenger.ui

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.iid.FirebaseInstanceId
import app.data.types.AuthState
import app.data.types.ClientError
import app.linkdialog.BaseActivity
import app.linkdialog.DisplayUtils
import app.ui.loading.LoadingDialog
import app.ui.main.FcmTokenListener
import app.ui.main.HideDashboardListener
import app.ui.main.LoadingDialogObserver
import app.ui.main.NavEventObserver
import app.ui.main.NavVisibilityObserver
import app.ui.main.ProgressMessageObserver
import app.ui.main.UnreadBadgeObserver
import app.login.viewmodel.LoginViewModel
import app.main.state.BooleanPairCombiner
import app.main.state.LoggedInPredicate
import app.main.state.LogoutTimer
import app.main.state.MainSharedViewModel
import app.main.state.UdbSearchDoneAction
import app.main.state.UdbSearchLogger
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.intro.IntroActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*
import timber.log.Timber

class MainActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Null while the controller has no current destination, which updateNavVisibility and
     * dispatchTouchEvent treat like any screen not listed in their branches.
     */
    val currentDestinationId: Int?
        get() = mainNavController.currentDestination?.id

    /**
     * These four are assigned only in onCreate, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainNavController: NavController
    private lateinit var mainSharedViewModel: MainSharedViewModel
    private lateinit var dashboard: BottomSheetBehavior<ConstraintLayout>
    private lateinit var progress: LoadingDialog
    var backPressEnabled: Boolean = true
    /** The wait for a user discovery search that onPause starts; a resume or destroy ends it */
    private var searchWait: Disposable? = null

    fun getSharedViewModel() = mainSharedViewModel

    fun getProgressDialog() = progress

    /***********************
     * Toggles Main Navigation visibility.
     **********************/
    private fun updateNavVisibility() {
        // A null id lands in the else branch, so the bottom nav is shown.
        when (currentDestinationId) {
            R.id.addContactFragment, R.id.chatFragment, R.id.searchFragment -> {
                mainBottomNav.visibility = View.GONE
                Timber.d("Main Nav is hidden")
            }
            else -> {
                mainBottomNav.visibility = View.VISIBLE
                Timber.d("Main Nav is being shown")
            }
        }
    }

    /***********************
     * Starts Intro Activity.
     **********************/
    fun startIntro() {
        startActivity(Intent(this@MainActivity, IntroActivity::class.java))
        // finishAffinity closes this activity and those below it in the task, so back cannot
        // return here from the intro.
        finishAffinity()
        // The 0 exit animation means only the incoming screen animates.
        overridePendingTransition(R.anim.push_down_in, 0)
    }

    fun showServerError() {
        DisplayUtils.DialogUtils.showDialog(
            this@MainActivity, popUp,
            "Try Again",
            HideDashboardListener(this),
            ClientError.SERVER_ERROR
        )
    }

    fun showContactPopup() {
        DisplayUtils.DialogUtils.showDialog(
            this@MainActivity, popUp,
            "Contact Us",
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    DisplayUtils.DialogUtils.showLinkDialog(
                        this@MainActivity,
                        "support@app.example")
                    // The sheet is hidden once the link dialog is requested, so the error popup
                    // does not stay up behind it.
                    dashboard.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
            },
            ClientError.UNRECOVERABLE_ERROR
        )
    }

    private fun checkLogoutState() {
        Timber.d("Verifying if user is logged out...")

        with(mainSharedViewModel) {
            // Only a countdown with seconds left is cancelled. Resetting it to -1 makes later
            // checks skip the cancel.
            if (logoutSecondsLeft != -1 && logoutSecondsLeft > 0) {
                Timber.d("Cancelling logout timer...")
                logoutTimer.cancel()
                logoutSecondsLeft = -1
            }

            if (keyClearSecondsLeft != -1 && keyClearSecondsLeft > 0) {
                Timber.d("Cancelling pwd key timer...")
                loginTimer.cancel()
                keyClearSecondsLeft = -1
            }
            // A wait still running from onPause ends here, so it starts no logout timer later.
            searchWait?.let { disposables.remove(it) }

            Timber.d("CHECKING IF THE USER SESSION EXISTS")
            Timber.d("Session: ${repo.sessionStore}")
            // An empty session store skips login routing entirely and shows the
            // unrecoverable-error popup instead.
            if (!repo.sessionStore.isEmpty()) {
                if (!repo.isLoggedIn.get() && !isFinishing) {
                    Timber.d("User session exists and is not logged in")
                    when {
                        // A null or empty stored password posts LOGGED_OUT, and any other password
                        // posts REDO_LOGIN. NavEventObserver, registered in onCreate, reacts to
                        // either value.
                        repo.password.isNullOrEmpty() -> loginState.postValue(AuthState.LOGGED_OUT)
                        else -> loginState.postValue(AuthState.REDO_LOGIN)
                    }
                } else {
                    Timber.d("Already logged in")
                }
            } else {
                showContactPopup()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any touch while a view has focus hides the keyboard and moves focus to mainLayout,
        // except on the chat screen, where typing should continue. The event is always passed on
        // to super.
        if (currentFocus != null) {
            when (currentDestinationId) {
                R.id.chatFragment -> {
                    // Do nothing, prevent Keyboard from closing
                }
                else -> {
                    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        currentFocus!!.windowToken, 0
                    )
                    findViewById<View>(R.id.mainLayout).requestFocus()
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        // When disabled, back is swallowed entirely; super.onBackPressed runs only on the start
        // destination, where there is nothing to navigate up to, and leaves the activity.
        if (backPressEnabled) {
            // navigateUp returns false on the start destination.
            if (!onSupportNavigateUp()) super.onBackPressed()
            updateNavVisibility()
            // A synthetic ACTION_DOWN at 0,0 runs the keyboard-hiding branch of dispatchTouchEvent
            // after the back navigation.
            val dummyEvent =
                MotionEvent.obtain(-1.toLong(), -1.toLong(), MotionEvent.ACTION_DOWN, 0f, 0f, 0)
            dispatchTouchEvent(dummyEvent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Both view models come from this activity's ViewModelStore through the injected factory,
        // so each lives as long as that store.
        mainSharedViewModel =
            ViewModelProvider(
                this,
                viewModelFactory
            )[MainSharedViewModel::class.java]

        val loginViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[LoginViewModel::class.java]

        // The indicator starts disabled and not refreshing.
        mainLoadingIndicator.isEnabled = false
        mainLoadingIndicator.isRefreshing = false

        mainNavController = Navigation.findNavController(this, R.id.mainNavHost)
        // Keeps bottom nav visibility matched to every destination change, including ones from
        // bottom nav taps.
        mainNavController.addOnDestinationChangedListener { _, _, _ ->
            updateNavVisibility()
        }

        mainBottomNav.setupWithNavController(mainNavController)

        dashboard =
            BottomSheetBehavior.from(popUp)
        // The popup sheet starts hidden, and the dialog helpers reveal it when an error is shown.
        dashboard.setState(BottomSheetBehavior.STATE_HIDDEN)

        progress =
            LoadingDialog(
                this,
                false
            )

        // With this activity as lifecycle owner, each observer receives values only while the
        // activity is started and is removed on destroy.
        mainSharedViewModel.dialogEvent.observe(
            this,
            NavVisibilityObserver(this)
        )
        mainSharedViewModel.loginEvent.observe(
            this,
            LoadingDialogObserver(this)
        )
        mainSharedViewModel.statusMessage.observe(
            this,
            ProgressMessageObserver(this)
        )
        mainSharedViewModel.loginState.observe(
            this,
            NavEventObserver(this)
        )
        mainSharedViewModel.unreadCount.observe(
            this,
            UnreadBadgeObserver(this)
        )

        // The instance-id lookup is asynchronous, and FcmTokenListener receives the finished task.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(FcmTokenListener(this))
    }

    override fun onSupportNavigateUp(): Boolean {
        return mainNavController.navigateUp()
    }

    override fun onDestroy() {
        Timber.d("onDestroy: Cancelling user logout if activated")
        // Runs before super.onDestroy so no countdown or search wait stays active once the
        // activity is gone. This can also post a login state or show the contact popup.
        checkLogoutState()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("Starting timer for logout...")

        with(mainSharedViewModel) {
            // loggedIn is read once here to choose between waiting for the search and starting the
            // logout countdown.
            if (loggedIn) {
                Timber.d("Waiting for UDB Search to end...")

                // combineLatest pairs the single captured loggedIn value with an interval tick
                // each second. The first value therefore stays fixed, and only LoggedInPredicate
                // can end the stream. When it does, UdbSearchDoneAction runs through doOnComplete.
                disposables.add(
                    Observable.combineLatest(
                        Observable.just(loggedIn),
                        Observable.interval(1, TimeUnit.SECONDS),
                        BooleanPairCombiner
                    )
                        .repeat()
                        .takeWhile(LoggedInPredicate(this))
                        .subscribeOn(schedulers.io)
                        .observeOn(schedulers.main)
                        .doOnComplete(UdbSearchDoneAction(this))
                        .subscribe(UdbSearchLogger)
                        .also { searchWait = it }
                )
            } else {
                // 6 * 5 * 1000L evaluates to 30000, and it is passed with 1000. While a countdown
                // runs, checkLogoutState cancels it on the next resume or destroy.
                logoutTimer = LogoutTimer(
                    this,
                    6 * 5 * 1000L, 1000
                )
                logoutTimer.start()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground cancels pending countdowns and the search wait, then
        // rechecks the session.
        checkLogoutState()
    }
}
