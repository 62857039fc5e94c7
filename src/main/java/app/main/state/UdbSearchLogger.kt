package app.main.state

import io.reactivex.functions.Consumer

object UdbSearchLogger : Consumer<Boolean> {
    /**
     * Only logs. The emitted Boolean, possibly null, is never inspected.
     */
    override fun accept(accept: Boolean?) {
        c0.a.a.d("UDB Search has not ended yet...")
    }
}
