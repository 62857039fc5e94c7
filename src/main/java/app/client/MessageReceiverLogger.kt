/*
 * Receives failure callbacks from the bindings message receiver and only logs the exception, which
 * may be null.
 */
package app.client

import bindings.MessageReceiverCallback
import timber.log.Timber

object MessageReceiverLogger : MessageReceiverCallback {
    override fun callback(e: Exception?) =
        Timber.e(e, "bindings startMessageReceiver has failed and received this exception:")

}
