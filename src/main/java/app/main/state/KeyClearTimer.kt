package app.main.state

import android.os.CountDownTimer
import timber.log.Timber

class KeyClearTimer(
    private val viewModel: MainSharedViewModel,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * A zero state and a null password together mark the key as cleared.
     */
    override fun onFinish() {
        viewModel.currentState = 0
        viewModel.repo.password = null
        Timber.d("Key cleared...")
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors the value: 119999 ms remaining gives 119.
        val sec = (millisUntilFinished / 1000).toInt()
        viewModel.currentState = sec
        Timber.d("Cleaning Key in: ${sec}s")
    }

}
