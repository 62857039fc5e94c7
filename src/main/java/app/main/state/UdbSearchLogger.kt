/*
 * Logs a fixed not-yet-ended message for every emission, ignoring its value.
 */
package app.main.state

import io.reactivex.functions.Consumer
import timber.log.Timber

object UdbSearchLogger : Consumer<Boolean> {
    override fun accept(accept: Boolean?) {
        Timber.d("UDB Search has not ended yet...")
    }
}
