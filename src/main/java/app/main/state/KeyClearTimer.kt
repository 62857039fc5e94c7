package app.main.state

import android.os.CountDownTimer
import timber.log.Timber

class KeyClearTimer(
    private val viewModel: MainSharedViewModel,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * Zero seconds left and a null password together mark the key as cleared.
     */
    override fun onFinish() {
        viewModel.keyClearSecondsLeft = 0
        viewModel.repo.password = null
        Timber.d("Key cleared...")
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors the value: 119999 ms remaining gives 119.
        val sec = (millisUntilFinished / 1000).toInt()
        viewModel.keyClearSecondsLeft = sec
        Timber.d("Cleaning Key in: ${sec}s")
    }

}
