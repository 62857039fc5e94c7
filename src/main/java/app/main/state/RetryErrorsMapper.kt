/*
 * Supplies the retryWhen handler for node registration by passing the error stream and 6 to
 * RetryUtils.retryWithBackoff.
 */
package app.main.state

import app.support.RetryUtils
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

object RetryErrorsMapper : Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        return RetryUtils.retryWithBackoff(
            errors, 6
        )
    }
}
