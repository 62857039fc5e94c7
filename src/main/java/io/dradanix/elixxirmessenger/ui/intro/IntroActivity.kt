/*
 * Hosts the intro navigation graph and decides how back presses and incoming links move through
 * it. onCreate wires the nav controller, the activity-scoped AuthSharedViewModel and the hidden
 * bottom sheet, then hands destination changes to IntroNavigationListener and client state to
 * IntroStateObserver, both given this activity. backEnabled and permissionsGranted are public
 * flags that other code sets, and onBackPressed reads them together with the current destination.
 * Each new intent, and a starting intent that carries data, becomes a navigation to registration
 * with a "code" argument. navController must be set in onCreate before any other method here runs.
 */
package io.dradanix.elixxirmessenger.ui.intro

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.linkdialog.BaseActivity
import app.ui.intro.IntroNavigationListener
import app.ui.intro.IntroStateObserver
import app.ui.intro.auth.AuthSharedViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.dradanix.elixxirmessenger.R
import io.dradanix.elixxirmessenger.ui.intro.onboarding.OnboardingFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_intro.*
import kotlinx.android.synthetic.main.fragment_onboarding.onboardingViewPager
import timber.log.Timber

class IntroActivity : BaseActivity() {

    /**
     * Read in onCreate for the view model lookup, so it must be injected before that line runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var authSharedViewModel: AuthSharedViewModel
    private lateinit var navController: NavController
    /**
     * Behavior of the popUp bottom sheet, hidden in onCreate; it is public so other code can
     * change its state.
     */
    lateinit var dashboard: BottomSheetBehavior<ConstraintLayout>
    /**
     * When true on the permissioning destination, onBackPressed ignores back.
     */
    var permissionsGranted = false
    /**
     * When false, onBackPressed does nothing at all, not even calling super, so back can neither
     * navigate nor close the activity.
     */
    var backEnabled = true

    /**
     * Login disables back, and every other destination, including none, enables it; onBackPressed
     * steps the onboarding pages back.
     */
    fun updateBackEnabled() {
        when (getCurrentDestinationId()) {
            R.id.fragmentLogin -> backEnabled = false
            R.id.fragmentOnboarding -> {
                val navHost = supportFragmentManager.findFragmentById(R.id.introNavHost)
                navHost?.let {
                    it.childFragmentManager.primaryNavigationFragment?.let {
                        (it as OnboardingFragment).onboardingViewPager.currentItem
                    }
                }
                backEnabled = true
            }
            else -> backEnabled = true
        }
    }

    /**
     * Null when the graph has no current destination, and a null never equals any of the ids
     * compared against here.
     */
    fun getCurrentDestinationId(): Int? {
        return navController.currentDestination?.id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        navController = Navigation.findNavController(this, R.id.introNavHost)
        // Scoped to the activity, so a fragment that asks with this activity as owner, as
        // LoginFragment does, gets the same instance.
        authSharedViewModel = ViewModelProvider(this, viewModelFactory)[AuthSharedViewModel::class.java]
        dashboard = BottomSheetBehavior.from(popUp)

        dashboard.state = BottomSheetBehavior.STATE_HIDDEN

        navController.addOnDestinationChangedListener(IntroNavigationListener(this))
        authSharedViewModel.clientState.observe(this, IntroStateObserver(this))
        // A link that starts the intro gets the same handling as one that reaches it running.
        if (savedInstanceState == null && intent.data != null) onNewIntent(intent)
    }

    /**
     * Runs before any view sees the touch, so a tap anywhere closes the keyboard.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // hide keyboard and remove focus from field
        if (currentFocus != null) {
            val inputMethodManager: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow((currentFocus!!.windowToken), 0)
            // Moving focus to authLayout takes it off the edited field; the event is still passed
            // to super afterwards, so the tapped view still gets it.
            findViewById<View>(R.id.authLayout).requestFocus()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The code is the text after "redeem=" in the data URI; a URI such as "...?redeem=AB12" yields
     * "AB12". Without "redeem=", substringAfter returns the whole URI, and with no data the bundle
     * stays empty.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val action: String? = intent.action
        val extraValue: String? = intent.dataString
        val uri: Uri? = intent.data
        val uriData: String? = uri?.toString()

        Timber.d("Redeem Code: %s", uriData)

        val arguments = Bundle()
        uriData?.let {
            arguments.putString("code", it.substringAfter("redeem="))
        }
        // The global action reaches registration from any destination; options and navigator
        // extras are left null.
        navController.navigate(
            R.id.action_global_registration,
            arguments,
            null,
            null
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    /**
     * super is never called, and the result of onSupportNavigateUp is dropped, so when navigateUp
     * finds nowhere to go back simply does nothing.
     */
    override fun onBackPressed() {
        if (backEnabled) {
            if (getCurrentDestinationId() == R.id.fragmentOnboarding) {
                val navHost = supportFragmentManager.findFragmentById(R.id.introNavHost)
                navHost?.let {
                    it.childFragmentManager.primaryNavigationFragment?.let { fragment ->
                        val pager = (fragment as OnboardingFragment).onboardingViewPager
                        // On the first page there is no earlier page, so back is ignored.
                        if (pager.currentItem != 0) {
                            pager.currentItem = pager.currentItem - 1
                        }
                    }
                }
            } else {
                // Once permissions are granted on the permissioning screen, back stays there
                // instead of going up.
                if(!(getCurrentDestinationId() == R.id.fragmentRegistrationPermissioning && permissionsGranted)) {
                    onSupportNavigateUp()
                }
            }
        }
    }
}
