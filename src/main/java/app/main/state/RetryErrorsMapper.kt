package app.main.state

import app.support.retryWithBackoff
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * Used with retryWhen. Errors are retried through retryWithBackoff with numberOfAttemps set to 6.
 */
object RetryErrorsMapper : Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        return errors.retryWithBackoff(
            numberOfAttemps = 6
        )
    }
}
