/*
 * Success callback for marking a conversation read; it ignores the row count and only logs.
 */
package app.chat.conversation

import timber.log.Timber

object ReadUpdateHandler : (Int) -> Unit {
    override fun invoke(rows: Int) {
        Timber.d("Updated convo to read")
    }
}
