package app.ui.intro

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import io.dradanix.elixxirmessenger.ui.intro.IntroActivity

/** Lets the activity set the back key for each intro screen */
class IntroNavigationListener(private val activity: IntroActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        activity.updateBackEnabled()
    }
}
