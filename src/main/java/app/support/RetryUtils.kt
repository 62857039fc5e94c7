package app.support

import io.dradanix.elixxirmessenger.application.DradanixMessengerApplication
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import java.net.UnknownHostException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import org.reactivestreams.Publisher

object RetryUtils {

    internal val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun getApplication(): DradanixMessengerApplication = DradanixMessengerApplication.getInstance()

    /**
     * Each error is paired with attempt numbers 1 to numRetries+1, and the one paired with
     * numRetries+1 fails, so there are numRetries retries. UnknownHostException fails at once, and
     * so does any error when numRetries exceeds 5.
     */
    fun retryWithBackoff(errors: Flowable<Throwable>, numRetries: Int): Flowable<Long> {
        return errors.zipWith(
            Flowable.range(1, numRetries + 1),
            BiFunction<Throwable, Int, Int> { error, attempt ->
                if (error is UnknownHostException || numRetries > 5 || attempt > numRetries) {
                    throw error
                }
                else {
                    attempt
                }
            }
        ).flatMap(BackoffMapper.instance)
    }

    class BackoffMapper<T, R> : Function<Int, Publisher<Long>> {
        companion object {
            val instance = BackoffMapper<Any, Any>()
        }

        override fun apply(t: Int): Publisher<Long> {
            // The wait is 2^t seconds, so attempts 1, 2 and 3 wait 2, 4 and 8 seconds.
            val delay = 2.00.pow(t).toLong()
            return Flowable.timer(delay, TimeUnit.SECONDS)
        }
    }
}
