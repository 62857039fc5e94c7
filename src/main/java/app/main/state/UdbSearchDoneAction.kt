/*
 * Runs when the search completes: on the main thread it replaces the view model's logoutTimer with
 * a 30-second LogoutTimer that ticks each second, then starts it.
 */
package app.main.state

import android.os.Handler
import android.os.Looper
import io.reactivex.functions.Action
import timber.log.Timber

class UdbSearchDoneAction(private val viewModel: MainSharedViewModel) : Action {
    override fun run() {
        Timber.d("UDB Search is done!")

        Handler(Looper.getMainLooper()).post {
            println("${Thread.currentThread()} has started.")

            viewModel.logoutTimer = LogoutTimer(
                viewModel,
                30000, 1000
            )
            println("Starting Login Timer")
            viewModel.logoutTimer.start()
        }

    }

}
