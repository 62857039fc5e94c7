package app.main.state

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import app.client.LogoutEmitter
import io.reactivex.Single

class LogoutTimer(
    private val viewModel: MainSharedViewModel,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * When the countdown ends, logout runs through LogoutEmitter. A 120 s KeyClearTimer ticking
     * every second starts only if logout succeeds.
     */
    override fun onFinish() {
        c0.a.a.d("Calling logout from repo...")
        // Reset before logout so a stale countdown value never lingers.
        viewModel.previousState = 0
        viewModel.disposables.add(
            Single.create(
                LogoutEmitter(
                    viewModel.repo
                )
            ).subscribeOn(viewModel.schedulers.main)
                .observeOn(viewModel.schedulers.io).subscribe(
                    {
                        c0.a.a.b("Logged out successfully!")

                        // Callbacks are observed on the io scheduler. The timer is built on the
                        // main looper because CountDownTimer posts its ticks to a Handler.
                        Handler(Looper.getMainLooper()).post {
                            c0.a.a.d("Starting timer for pwd key...")

                            viewModel.loginTimer = KeyClearTimer(
                                viewModel,
                                120000L,
                                1000L
                            )
                            viewModel.loginTimer.start()
                        }
                    },
                    { err ->
                        c0.a.a.b("Error on logging out: $err")
                    }
                )
        )

    }

    override fun onTick(millisUntilFinished: Long) {
        // Floors the value: 29999 ms remaining gives 29.
        val sec = (millisUntilFinished / 1000).toInt()
        viewModel.previousState = sec
        c0.a.a.d("Logging out in: ${sec}s")
    }

}
