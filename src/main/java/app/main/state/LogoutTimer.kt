/*
 * Counts down to a logout and publishes the seconds left to the view model on each tick. When it
 * finishes, it runs the repository logout through LogoutEmitter. On success, it starts a
 * KeyClearTimer as the view model's loginTimer.
 */
package app.main.state

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import app.client.LogoutEmitter
import io.reactivex.Single
import timber.log.Timber

class LogoutTimer(
    private val viewModel: MainSharedViewModel,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        Timber.d("Calling logout from repo...")
        viewModel.logoutSecondsLeft = 0
        // The subscription is kept in the view model's disposables so it is disposed along with
        // them; a logout error is only logged.
        viewModel.disposables.add(
            Single.create(
                LogoutEmitter(
                    viewModel.repo
                )
            ).subscribeOn(viewModel.schedulers.main)
                .observeOn(viewModel.schedulers.io).subscribe(
                    {
                        Timber.w("Logged out successfully!")

                        // Posted to the main looper so the 120000 ms timer with 1000 ms ticks is
                        // built and started on the main thread.
                        Handler(Looper.getMainLooper()).post {
                            Timber.d("Starting timer for pwd key...")

                            viewModel.loginTimer = KeyClearTimer(
                                viewModel,
                                120000L,
                                1000L
                            )
                            viewModel.loginTimer.start()
                        }
                    },
                    { err ->
                        Timber.w("Error on logging out: $err")
                    }
                )
        )

    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors the value: 29500 ms left gives 29.
        val sec = (millisUntilFinished / 1000).toInt()
        viewModel.logoutSecondsLeft = sec
        Timber.d("Logging out in: ${sec}s")
    }

}
